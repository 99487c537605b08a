/*
 * Response bean extending RespCommon that wraps one nested Data record holding an id and two
 * counts.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RespCommon;

public class RespReqUserFuctionBean extends RespCommon {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Long id;
        /**
         * Boxed Integer, like useNum, so either may be null; unboxing a null in arithmetic or a
         * comparison throws NullPointerException, and nothing here relates the two counts.
         */
        private Integer maxNum;
        private Integer useNum;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(Integer maxNum) {
            this.maxNum = maxNum;
        }

        public Integer getUseNum() {
            return useNum;
        }

        public void setUseNum(Integer useNum) {
            this.useNum = useNum;
        }
    }
}

/*
 * Response body for a configuration list. The shared code and message come from RespCommon, and
 * data holds entries that each carry a config value, ad type, pay type and remark as strings.
 */
package com.galrera.framework.bean;

import java.util.List;

/**
 * 配置列表返回
 */
public class ConfigBean extends RespCommon {
    /**
     * Null until set; nothing here substitutes an empty list, so callers check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so each entry can be created on its own without an outer ConfigBean instance.
     */
    public static class DataBean {
        private String configValue;
        private String adType;
        private String payType;
        private String remark;

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

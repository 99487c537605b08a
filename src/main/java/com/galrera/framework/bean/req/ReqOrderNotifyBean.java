/*
 * Holds an out trade number and a status. Unlike most request beans here, it does not extend
 * ReqBaseBean, so it has no token or paging fields.
 */
package com.galrera.framework.bean.req;

public class ReqOrderNotifyBean {
    private String outTradeNo;
    private String status;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

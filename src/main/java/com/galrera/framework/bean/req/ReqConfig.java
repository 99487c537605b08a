/*
 * Request body that holds app code, channel number, keyword and device number strings on top of
 * the shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqConfig extends ReqBaseBean {
    /**
     * appCode sits beside the inherited appId; they are separate fields, and neither fills the
     * other.
     */
    private String appCode;
    private String channelNumber;
    private String keyword;
    private String deviceNo;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}

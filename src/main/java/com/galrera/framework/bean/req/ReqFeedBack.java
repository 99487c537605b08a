/*
 * Request body for feedback text, with app id, app code, channel number, phone number and imei
 * beside the shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqFeedBack extends ReqBaseBean {
    /**
     * app_id is a separate field from the inherited appId, so setting one leaves the other null.
     */
    private String app_id;
    private String appCode;
    private String channelNumber;
    /**
     * feed_back and phone_num keep their underscore names in both fields and accessors.
     */
    private String feed_back;
    private String phone_num;
    private String imei;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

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

    public String getFeed_back() {
        return feed_back;
    }

    public void setFeed_back(String feed_back) {
        this.feed_back = feed_back;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}

/*
 * Request body that adds app code, channel number and coupon strings to the shared ReqBaseBean
 * fields, with no checks on any of them.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqCoupon extends ReqBaseBean {
    private String appCode;
    private String channelNumber;
    /**
     * The coupon value is held as a plain, unparsed string.
     */
    private String coupon;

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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}

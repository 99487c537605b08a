/*
 * SMS request body with app code, channel number, SMS type, phone, sign and nonce string over the
 * shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqSendSmsBean extends ReqBaseBean {
    private String appCode;
    private String channelNo;
    /**
     * Free text; no SMS type codes are defined here.
     */
    private String smsType;
    /**
     * Named phone here, whereas ReqRegisterBean names its number phoneNumber.
     */
    private String phone;
    /**
     * sign and nonceStr are only stored; nothing in this bean computes or checks the signature.
     */
    private String sign;
    private String nonceStr;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }
}

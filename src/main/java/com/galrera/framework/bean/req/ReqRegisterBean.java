/*
 * Registration request body with phone number, password, nickname, app version, channel number,
 * SMS type and SMS code over the shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqRegisterBean extends ReqBaseBean {
    /**
     * Named phoneNumber here, but phone in ReqSendSmsBean and mobile in ReqOrderBean and
     * ReqCheckMobile.
     */
    private String phoneNumber;
    /**
     * Spelled passWord here but password in ReqLoginBean, so the field names differ between the
     * two beans.
     */
    private String passWord;
    private String nickName;
    private String appVersion;
    private String channelNo;
    /**
     * smsType and smsCode are strings; the same smsType field also appears in ReqSendSmsBean.
     */
    private String smsType;
    private String smsCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}

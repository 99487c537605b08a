/*
 * Login request body with password, account type and login account, app version and channel
 * number, plus avatar, nickname and sex. All are strings over the shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqLoginBean extends ReqBaseBean {
    private String password;
    /**
     * Free text; no account types are defined here.
     */
    private String accountType;
    private String appVersion;
    /**
     * Named channelNo, as in ReqRegisterBean and ReqSendSmsBean, while other beans use
     * channelNumber.
     */
    private String channelNo;
    private String loginAccount;
    private String avatar;
    private String nickName;
    /**
     * A string, so no fixed set of codes is enforced here; like the other fields, it stays null
     * unless set.
     */
    private String sex;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

/*
 * Carries one payment channel's settings as strings: the app type it serves, trade type, app and
 * merchant ids, keys and two notify addresses. Nothing here validates or converts any of them.
 * appType is a string, so its codes are the texts "1", "2" and "3", not ints.
 */
package com.galrera.framework.bean;

/**
 * 支付配置, appType: 1微信 2支付宝 3QQ
 */
public class PayConfigBean {
    private String appType;
    /**
     * Free-form string; no set of allowed values is defined here.
     */
    private String tradeType;
    private String appId;
    private String payKey;
    private String mchId;
    private String privateKey;
    private String notifyUrl;
    /**
     * Kept separate from notifyUrl, and neither defaults to the other when one is null.
     */
    private String signNotifyUrl;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSignNotifyUrl() {
        return signNotifyUrl;
    }

    public void setSignNotifyUrl(String signNotifyUrl) {
        this.signNotifyUrl = signNotifyUrl;
    }
}

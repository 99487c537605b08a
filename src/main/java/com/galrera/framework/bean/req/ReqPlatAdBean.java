/*
 * Ad request body with ad type, ad position, adsense code, channel number, app code and device
 * number as strings over the shared ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqPlatAdBean extends ReqBaseBean {
    /**
     * A string, like ConfigBean.DataBean.adType, so a value read from config can be passed
     * straight through.
     */
    private String adType;
    private String adPosition;
    private String adsenseCode;
    private String channelNumber;
    private String appCode;
    /**
     * Matches the deviceNo field in ReqConfig; nothing links the two.
     */
    private String deviceNo;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdsenseCode() {
        return adsenseCode;
    }

    public void setAdsenseCode(String adsenseCode) {
        this.adsenseCode = adsenseCode;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}

/*
 * Request bean extending ReqBaseBean carrying four strings (app code, channel number, package
 * name, imei) with plain accessors; values are stored as given, without checks.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVersion extends ReqBaseBean {
    private String appCode;
    /**
     * A string rather than a number, so leading zeros and non-digit text are kept exactly as set.
     */
    private String channelNumber;
    private String packageName;
    private String imei;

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}

/*
 * Adds a device token string to the shared ReqBaseBean fields, kept separate from the inherited
 * token.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqRegisterDeviceBean extends ReqBaseBean {
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}

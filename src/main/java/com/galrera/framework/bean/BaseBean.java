/*
 * Extends the response base with one extra field, an AdExpressInfo, which the getter and setter
 * store and return exactly as given.
 */
package com.galrera.framework.bean;

import com.galrera.framework.ad.AdExpressInfo;
import com.galrera.framework.bean.resp.RespBaseBean;

public class BaseBean extends RespBaseBean {

    private AdExpressInfo adExpressInfo;

    public AdExpressInfo getAdExpressInfo() {
        return adExpressInfo;
    }

    public void setAdExpressInfo(AdExpressInfo adExpressInfo) {
        this.adExpressInfo = adExpressInfo;
    }
}

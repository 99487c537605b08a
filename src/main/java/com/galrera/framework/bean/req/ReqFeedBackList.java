/*
 * Adds an imei string to the shared ReqBaseBean fields, paging fields included.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqFeedBackList extends ReqBaseBean {
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}

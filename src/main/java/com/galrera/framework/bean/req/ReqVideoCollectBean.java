/*
 * Request bean extending ReqBaseBean with four string fields (imei, type, videoId, videoType) and
 * plain accessors; nothing checks or links them.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVideoCollectBean extends ReqBaseBean {
    private String imei;
    /**
     * type and videoType are separate free-form strings; no allowed values are enforced here.
     */
    private String type;
    private String videoId;
    private String videoType;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}

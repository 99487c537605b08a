/*
 * Adds a video id string to the shared ReqBaseBean fields, with a getter and setter.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqCommentBean extends ReqBaseBean {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

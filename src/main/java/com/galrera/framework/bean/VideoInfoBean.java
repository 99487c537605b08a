/*
 * Holds a single title string for a video, with a getter and setter.
 */
package com.galrera.framework.bean;

/**
 * 视频信息
 */
public class VideoInfoBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

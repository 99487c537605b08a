/*
 * Common request fields (app id, token, platform, status, page index and page size) that the
 * request beans extend. Each field is null until set.
 */
package com.galrera.framework.bean.common;

/**
 * 请求参数基类
 */
public class ReqBaseBean {
    private String appId;
    private String token;
    private String platform;
    /**
     * Boxed Integer, so it stays null unless set, unlike an int, which would default to 0.
     */
    private Integer status;
    /**
     * Paging values are strings, not numbers, so no range check happens here.
     */
    private String pageIndex;
    private String pageSize;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

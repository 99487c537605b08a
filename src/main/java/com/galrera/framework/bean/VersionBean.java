/*
 * Holds version info as four strings: url, avn, forcedUpdate and remark. forcedUpdate is a string
 * rather than a boolean, so calling equals on the literal, with forcedUpdate as the argument, is
 * the check that also tolerates null.
 */
package com.galrera.framework.bean;

/**
 * 版本信息, forcedUpdate为"1"时强制更新
 */
public class VersionBean {
    private String url;
    private String avn;
    private String forcedUpdate;
    private String remark;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvn() {
        return avn;
    }

    public void setAvn(String avn) {
        this.avn = avn;
    }

    public String getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(String forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

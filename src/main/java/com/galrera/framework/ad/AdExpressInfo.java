/*
 * Pairs a platform key with that platform's SDK ad object; RequestAdUtils casts adInfo by
 * adPlatform, so a mismatched pair throws ClassCastException when shown.
 */
package com.galrera.framework.ad;

/**
 * 自渲染广告封装类
 */
public class AdExpressInfo {

    /**
     * 广告平台：csjad，gdtad，ksad
     */
    private String adPlatform;

    /**
     * 原生广告信息
     */
    private Object adInfo;

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }
}

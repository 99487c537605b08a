/*
 * Mutable parameter holder for one ad request, filled by the caller and read by RequestAdUtils and
 * the platform helpers. Only adPlatform and adType choose the helper; the other fields travel
 * inside the bean. RequestAdUtils also writes back to reqPermission, so a bean reused for several
 * requests carries that change forward.
 */
package com.galrera.framework.ad;

/**
 * 该封装类为请求广告的参数封装
 */
public class ReqAdParamBean {

    /**
     * 广告类型，可选值：banner，inscreen，splash,video，draw，native，newinscreen
     */
    private String adType;

    /**
     * 广告平台
     */
    private String adPlatform;

    /**
     * 广告平台的appId
     */
    private String adAppId;

    /**
     * 广告平台的广告代码id
     */
    private String adCodeId;

    /**
     * 广告标题
     */
    private String adTitle;

    /**
     * 广告宽度
     */
    private int width;

    /**
     * 广告高度
     */
    private int height;

    /**
     * 请求广告数量
     */
    private int adCount;

    /**
     * 是否需要申请权限，区分于是否添加权限
     */
    private boolean reqPermission;

    /**
     * [开屏广告]
     * 支持跳转落地页的开关
     */
    private boolean downloadPopup;

    /**
     * [开屏广告]
     * 用于设置开屏广告是否需要显示安装相关dialog
     */
    private boolean splashDownloadBar;

    /**
     * 广告授权标识，用于排除具有某项内购或独占功能的用户，具有这些功能就不进行广告展示等。
     */
    private String authorityFlag;

    /**
     * 广告出现的位置
     */
    private String adPosition;

    /**
     * 广告配置备注信息
     */
    private String remark;

    /**
     * 激励结果是否有效
     */
    private boolean isRewardValid;

    /**
     * 广告标识
     */
    private String adKey;

    /**
     * 对应广告平台的配置项
     */
    private String adSetting;

    public String getAdType() {
        return adType;
    }

    /**
     * Matched case-insensitively against the AdConstants type keys; null or any other value makes
     * RequestAdUtils start no helper and call no listener method.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    /**
     * Matched case-insensitively against csjad, gdtad and ksad; an unmatched value is ignored with
     * no callback.
     */
    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * The main RequestAdUtils constructor reads this before it writes back, so a true value here
     * survives a false argument there.
     */
    public boolean isReqPermission() {
        return reqPermission;
    }

    /**
     * RequestAdUtils overwrites this. For example, set it to false and call sendNativeAdRequest
     * without a flag, and it becomes true; a later sendAdRequest passing false leaves it true,
     * since that path only ORs.
     */
    public void setReqPermission(boolean reqPermission) {
        this.reqPermission = reqPermission;
    }

    public boolean isDownloadPopup() {
        return downloadPopup;
    }

    public void setDownloadPopup(boolean downloadPopup) {
        this.downloadPopup = downloadPopup;
    }

    public boolean isSplashDownloadBar() {
        return splashDownloadBar;
    }

    public void setSplashDownloadBar(boolean splashDownloadBar) {
        this.splashDownloadBar = splashDownloadBar;
    }

    public String getAuthorityFlag() {
        return authorityFlag;
    }

    public void setAuthorityFlag(String authorityFlag) {
        this.authorityFlag = authorityFlag;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isRewardValid() {
        return isRewardValid;
    }

    public void setRewardValid(boolean rewardValid) {
        isRewardValid = rewardValid;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdSetting() {
        return adSetting;
    }

    public void setAdSetting(String adSetting) {
        this.adSetting = adSetting;
    }
}

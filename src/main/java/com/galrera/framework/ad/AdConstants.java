/*
 * String keys that RequestAdUtils compares case-insensitively: the first seven against
 * ReqAdParamBean.adType to pick an ad kind, and the last four against the platform field to pick a
 * helper family.
 */
package com.galrera.framework.ad;

/**
 * 请求广告类型常量
 */
public class AdConstants {

    /**
     * Banner
     */
    public static final String BANNER = "banner";

    /**
     * 激励视频
     */
    public static final String VIDEO = "video";

    /**
     * 插屏
     */
    public static final String INSCREEN = "inscreen";

    /**
     * 开屏
     */
    public static final String SPLASH = "splash";

    /**
     * Draw
     */
    public static final String DRAW = "draw";

    /**
     * 原生
     */
    public static final String NATIVE = "native";

    /**
     * 新-插屏
     */
    public static final String NEW_INSCREEN = "newinscreen";

    /**
     * 穿山甲广告平台
     */
    public static final String CSJAD = "csjad";

    /**
     * Selects the GDT-prefixed helpers.
     */
    public static final String GDTAD = "gdtad";

    /**
     * Selects the KS-prefixed helpers.
     */
    public static final String KSAD = "ksad";

    public static final String BDJAD = "bdad";

}

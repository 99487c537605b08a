/*
 * Reads on/off switches that are stored as strings in SPUtils preferences. A missing key reads as
 * neither "0" nor "1", so ads and payment count as off and recommendation counts as on until a
 * value is saved.
 */
package com.oblatia.rest_life.config;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.constants.Constants;

/**
 * 开关配置 (StartActivity 从后台读取后存入 SP)
 */
public class InitAdConfig {

    /**
     * 广告开关: "0" 打开
     */
    public static boolean isOpenFlag() {
        return "0".equals(SPUtils.getInstance().getString(Constants.APP_AD_SWITCH));
    }

    /**
     * 支付开关: "0" 打开
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString(Constants.APP_PAY_SWITCH));
    }

    /**
     * 个性化推荐开关 (设置页): "1" 关闭, 默认打开
     */
    public static boolean isOpenRecommendFlag() {
        // This key is a string literal here rather than a Constants entry, so whatever writes it
        // must use the same text.
        return !"1".equals(SPUtils.getInstance().getString("app.recommend.switch"));
    }
}

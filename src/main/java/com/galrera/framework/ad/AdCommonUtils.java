/*
 * Static entry points for ad requests. Each method only builds a RequestAdUtils, and that
 * constructor picks the platform helper and starts the load at once, so the returned object is not
 * needed to trigger anything. Self-rendered feed ads take two steps: sendAdListRequest hands a
 * list to a platform list helper, and each AdExpressInfo from that list later goes to
 * sendShowAdReqeust with a container. The request methods differ mainly in how they set the bean's
 * reqPermission flag.
 */
package com.galrera.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrera.framework.ad.pangle.CSJNativeAdLoadUtils;

import java.util.List;

/**
 * 发起广告请求公共类
 */
public class AdCommonUtils {

    /**
     * banner
     * inscreen
     * splash
     * video
     *
     * @param paramBean 请求相关参数封装bean
     * @param context
     * @param activity
     * @param container
     * @param listener
     */
    public static RequestAdUtils sendAdRequest(ReqAdParamBean paramBean, Context context,
                                               Activity activity, FrameLayout container, AdCallBackListener listener) {
        // This passes false, but the main constructor keeps a bean flag that is already true, so
        // permission requests here follow the bean alone.
        return new RequestAdUtils(paramBean, context, activity, container, listener, false);
    }

    /**
     * banner
     * inscreen
     * splash
     * video
     *
     * @param paramBean 请求相关参数封装bean
     * @param context
     * @param activity
     * @param container
     * @param listener
     * @param reqPermission 是否申请权限
     */
    public static RequestAdUtils sendAdRequest(ReqAdParamBean paramBean, Context context,
                                               Activity activity, FrameLayout container,
                                               AdCallBackListener listener,boolean reqPermission) {
        // The flag is OR-ed with the bean's own: a false bean with a true argument gives true, and
        // a true bean with a false argument stays true.
        return new RequestAdUtils(paramBean, context, activity, container, listener, reqPermission);
    }

    /**
     * 此信息流请求API为获取模板渲染广告，根据请求返回的mTTAds显示广告，注意此广告需要自行渲染，后期请用新的{@link #sendAdRequest}
     * native
     * newinscreen
     */
    @Deprecated
    public static RequestAdUtils sendNativeAdRequest(ReqAdParamBean paramBean, Context context,
                                                     Activity activity, FrameLayout container,
                                                     List<TTNativeExpressAd> mTTAds,
                                                     AdCallBackListener listener,
                                                     boolean reqPermission) {
        // The deprecated constructor overwrites the bean's flag with the argument, so passing
        // false here clears a true flag the caller set.
        return new RequestAdUtils(paramBean, context, activity, container, mTTAds, listener,
                reqPermission);
    }

    /**
     * 此信息流请求API为获取模板渲染广告，根据请求返回的mTTAds显示广告，注意此广告需要自行渲染，后期请用新的{@link #sendAdRequest}
     * native
     * newinscreen
     */
    @Deprecated
    public static RequestAdUtils sendNativeAdRequest(ReqAdParamBean paramBean, Context context,
                                                     Activity activity, FrameLayout container,
                                                     List<TTNativeExpressAd> mTTAds,
                                                     AdCallBackListener listener) {
        // This always writes true into the bean's flag.
        return new RequestAdUtils(paramBean, context, activity, container, mTTAds, listener,
                true);
    }

    /** 此信息流请求API为获取模板渲染广告，根据请求返回的mTTAds显示广告，注意此广告需要自行渲染，后期请用新的{@link #sendAdRequest}
     * 特殊
     * newinscreen
     */
    @Deprecated
    public static void showNativeAdRequest (TTNativeExpressAd mTTAd,  FrameLayout container,
                                                         Activity activity, AdCallBackListener listener) {
        // This skips RequestAdUtils and its platform checks and hands the ad straight to the csjad
        // render helper.
        CSJNativeAdLoadUtils.showAd(mTTAd, container, activity, listener);
    }

    /**
     * 此信息流请求API为获取原生渲染广告，注意此广告需要自行渲染，
     * 返回的广告集合可通过{@link #sendShowAdReqeust}渲染到
     * container上，并且监听广告结果进行回调
     * native
     * newinscreen
     *
     * @param paramBean 请求相关参数封装bean
     * @param context
     * @param activity
     * @param ads
     * @param listener
     */
    public static RequestAdUtils sendAdListRequest(ReqAdParamBean paramBean, Context context,
                                                   Activity activity, List<AdExpressInfo> ads,
                                                   AdCallBackListener listener) {
        // No container is used at this step; the list goes to the helper for
        // params.getAdPlatform(), and the bean's flag is forced to true.
        return new RequestAdUtils(paramBean, context, activity, ads, listener, true);
    }

    /**
     * 对sendAdListRequest中获取的原生信息流进行渲染和监听结果回调
     *
     * @param ad 原生信息流广告
     * @param container 渲染广告容器
     * @param context
     * @param activity
     * @param listener
     */
    public static RequestAdUtils sendShowAdReqeust(AdExpressInfo ad, Context context, Activity activity,
                                                  FrameLayout container, AdCallBackListener listener) {
        // If ad or its inner object is null, the constructor returns early and this still returns
        // an instance, with nothing rendered and no callback.
        return new RequestAdUtils(ad, context, activity, container, listener);
    }

}

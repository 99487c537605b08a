/*
 * Fetches payment and sharing settings from the server and spreads them into public static fields
 * that other code reads later. initConfig sends the request through RequestPayConfig with a
 * callback. On a successful response the rows are parsed with Gson and routed by app type to
 * wxpay, alipay, initWxShare or initQQShare. The INIT_FLAG booleans turn true only when a matching
 * row arrives and the request object asked for that channel, and nothing shown resets them to
 * false. Since the fields are filled from the callback, readers should not rely on them until the
 * response has been handled.
 */
package com.galrera.framework.pay;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.PayConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.bean.resp.RespPayConfigBean;
import com.galrera.framework.request.RequestPayConfig;

import okhttp3.Call;

public class InitPayConfig {
    /**
     * 支付宝支付业务
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝账户授权业务
     */
    public static final int SDK_AUTH_FLAG = 2;
    private static String TAG = "InitPayConfig";
    // 支付宝用户签约异步通知地址
    public static String ALI_SIGNNOTIFY_URL = "http://pay.service.example:8089/pay/api/alisignnotify";
    /**
     * Both Alipay notify addresses keep these defaults unless a row with app type 2 carries a
     * non-empty value to replace them.
     */
    public static String ALI_NOTIFY_URL = "http://pay.service.example:8089/pay/api/alinotify";

    /**
     * Readiness flags set from initConfig's callback; each starts false and is only ever switched
     * to true in this class.
     */
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_LOGIN_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
    public static boolean QQ_INIT_FLAG = false;
    public static boolean QQ_LOGIN_INIT_FLAG = false;
    public static boolean ALI_INIT_FLAG = false;
    /**
     * The Alipay values filled by alipay(); they stay empty strings until a type 2 row is
     * processed.
     */
    public static String APPID = "";
    public static String RSA2_PRIVATE = "";
    // 合作身份者id
    public static String PID = "";
    // 商户的私钥
    public static final String RSA_PRIVATE = "";

    //微信支付商户号
    public static String WECHAT_MCH_ID = "";
    //微信支付密钥
    public static String WECHAT_SECRET_KEY = "";
    //微信app id
    public static String WECHAT_APP_ID = "";


    /**
     * Overwrites all three WeChat fields together, so when several rows have app type 1 and trade
     * type app, the last one processed wins.
     */
    public static void wxpay(String app_id, String secret_key, String mch_id) {
        WECHAT_APP_ID = app_id;
        WECHAT_SECRET_KEY = secret_key;
        WECHAT_MCH_ID = mch_id;
    }

    /**
     * initConfig passes the row's mch id as pid and the row's private key as rsa2_private.
     */
    public static void alipay(String appid, String pid, String rsa2_private) {
        APPID = appid;
        PID = pid;
        RSA2_PRIVATE = rsa2_private;
    }




    /**
     * Returns as soon as the request is handed off and results arrive only through the callback;
     * the catch below covers only failures thrown while starting the request.
     */
    public static void initConfig(ReqPayConfig reqPayConfig) {
        try {

            RequestPayConfig.getData(reqPayConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A request failure is only logged, and every flag and credential keeps its
                    // previous value.
                    Log.e("InitPayConfig", "erre onError.." + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    String newData = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseBaseUtils.isSuccess(newData)) {
                        RespPayConfigBean instance =
                                new Gson()
                                        .fromJson(newData, RespPayConfigBean.class);
                        // Null, missing or empty rows skip the loop, leaving the flags unchanged,
                        // but the log lines below still run.
                        if (instance != null && instance.getRows() != null && instance.getRows().size() > 0) {
                            for (PayConfigBean payConfig : instance.getRows()) {
                                //app_type （应用类别  1,微信2：支付宝3：QQ/运营商支付）
                                if ("1".equals(payConfig.getAppType())) {
                                    // The trade type is compared case-insensitively, so APP and
                                    // app both take this branch; any other value takes the web
                                    // account branch.
                                    if (StringUtils.equalsIgnoreCase("app", payConfig.getTradeType())) {
                                        wxpay(payConfig.getAppId(), payConfig.getPayKey(), payConfig.getMchId());

                                        // The credentials are stored even when WeChat pay was not
                                        // requested; only the flag depends on isWxPay.
                                        if (reqPayConfig.isWxPay()) {
                                            WX_INIT_FLAG = true;
                                        }

                                        //微信登录与微信分享同类型
                                        initWxShare(payConfig, reqPayConfig.getAppProvider(), reqPayConfig.isWxlogin());
                                    } else {
                                        //公众号
                                        if (reqPayConfig.isWxwebPay()) {
                                            // The web account branch stores no credentials and
                                            // only raises the flag when web pay was requested.
                                            WX_H5_INIT_FLAG = true;
                                        }
                                    }
                                } else if ("2".equals(payConfig.getAppType())) {
                                    // Example: with two type 2 rows, the second row's app id, pid
                                    // and key replace the first row's values.
                                    alipay(payConfig.getAppId(), payConfig.getMchId(), payConfig.getPrivateKey());
                                    if (!StringUtils.isEmpty(payConfig.getNotifyUrl())) {
                                        ALI_NOTIFY_URL = payConfig.getNotifyUrl();
                                    }

                                    if (!StringUtils.isEmpty(payConfig.getSignNotifyUrl())) {
                                        // The sign notify URL is trimmed before it is stored,
                                        // while the plain notify URL above is stored as received.
                                        ALI_SIGNNOTIFY_URL = payConfig.getSignNotifyUrl().trim();
                                    }

                                    if (reqPayConfig.isAilPay()) {
                                        ALI_INIT_FLAG = true;
                                    }


                                } else if ("3".equals(payConfig.getAppType())) {
                                    // Type 3 rows only set up QQ sharing and login and fill no
                                    // payment field.
                                    initQQShare(payConfig, reqPayConfig.getAppProvider(), reqPayConfig.isQqlogin());
                                }

                            }
                        }
                    }

                    // Runs after every response, successful or not, logging the current flag
                    // states.
                    Log.d(TAG, "微信APP初始化参数：" + WX_INIT_FLAG);
                    Log.d(TAG, "微信H5初始化参数：" + WX_H5_INIT_FLAG);
                    Log.d(TAG, "QQ初始化参数：" + QQ_INIT_FLAG);
                    Log.d(TAG, "支付宝初始化参数：" + ALI_INIT_FLAG);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("InitPayConfig", "erre 初始化失败.." + e.getMessage());
        }


    }


    /**
     * 初始化微信分享配置
     */
    private static void initWxShare(PayConfigBean payBean, String appProvider, boolean flag) {
        try {
            //初始化微信分享配置
            PlatformConfig.setWeixin(payBean.getAppId(), payBean.getPrivateKey());
            // A null or empty provider leaves the file provider unset, while the share setup above
            // still takes effect.
            if (!StringUtils.isEmpty(appProvider)) {
                //设置分享用的FileProvider
                PlatformConfig.setWXFileProvider(appProvider);
            }

            if (flag) {
                //如果需要微信用户登录
                WX_LOGIN_INIT_FLAG = true;
            }
        } catch (Exception ex) {
            // The failure is logged and swallowed, so the caller's loop goes on to the next row;
            // if setWeixin throws, WX_LOGIN_INIT_FLAG is not raised.
            Log.e("initWxShare", "erre 初始化失败.." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 初始化QQ分享配置
     */
    private static void initQQShare(PayConfigBean payBean, String appProvider, boolean flag) {
        try {
            //初始化QQ分享配置
            PlatformConfig.setQQZone(payBean.getAppId(), payBean.getPrivateKey());
            if (!StringUtils.isEmpty(appProvider)) {
                //设置分享用的FileProvider
                PlatformConfig.setQQFileProvider(appProvider);
            }

            // QQ_INIT_FLAG depends only on the login request, unlike the WeChat and Alipay flags,
            // which follow their pay options.
            if (flag) {
                //如果需要QQ用户登录
                QQ_INIT_FLAG = true;
                QQ_LOGIN_INIT_FLAG = true;
            }
        } catch (Exception ex) {
            // As with WeChat, the error is swallowed so the remaining rows are still processed.
            Log.e("initQQShare", "erre 初始化失败.." + ex.getMessage());
            ex.printStackTrace();
        }
    }
}

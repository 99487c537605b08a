/*
 * Runs the launch screen: YsDialog must report success before anything starts, after which app
 * config and analytics are initialized, an ad switch is fetched, and several config lookups are
 * fired whose values are cached in SPUtils under their own keys. The ad switch decides whether to
 * hide the logo and request a splash-ad description from the server. That description is then
 * shown through AdToponUtils when its platform is "toponad", and through AdCommonUtils otherwise.
 * Each failure path and each ad callback shown here ends in goToMainActivity, which waits 1500 ms
 * and then opens ClockActivity or MainActivity depending on two stored values. Back and home key
 * events are consumed while this screen is up.
 */
package com.oblatia.rest_life.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitUmConfig;
import com.oblatia.rest_life.util.AdToponUtils;
import com.oblatia.rest_life.util.EmptyUtils;
import com.oblatia.rest_life.view.YsDialog;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestPlatAd;

import okhttp3.Call;

public class StartActivity extends AppCompatActivity {

    private static final String TAG = "StartActivity";

    private FrameLayout mSplashContainer;
    /**
     * Set from every AdToponUtils callback so onDestroy can detach its listeners.
     */
    private ATSplashAd splashAd;
    /**
     * Both this and activity point at this instance; they are captured so the anonymous callbacks
     * can pass a Context and an Activity.
     */
    private Context context;
    private Activity activity;
    /**
     * Hidden only when the ad switch is "0", giving the splash container the screen.
     */
    private LinearLayout start_app_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below.
        setContentView(R.layout.activity_start);

        StatusBarUtil.transparencyBar(this);
        mSplashContainer = findViewById(R.id.start_splash_container);
        start_app_logo = findViewById(R.id.start_app_logo);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        context = this;
        activity = StartActivity.this;

        // Nothing else starts until the dialog answers: success runs initData, error exits the
        // app.
        YsDialog.showYsDialog(this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();

            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }


    /**
     * Config and analytics are initialized before any request is sent.
     */
    private void initData() {
        // 初始化配置
        App.initConfig();
        InitUmConfig.init(this);

        checkSplashAd();

        // Each lookup is an independent asynchronous request that stores its value under the same
        // key; navigation does not wait for them, so a value may arrive after the next screen has
        // started.
        getConfig("app.qq.group.switch");
        getConfig("app.frequently.switch");
        getConfig("app.wx.group.switch");
        getConfig("app.pay.preferential");
        getConfig("app.filing.switch");
        getConfig("app.vip.service.protocol");
        getConfig("app.renewal.agreement");
    }

    /**
     * The ad-switch request alone drives navigation; the second lookup only caches its value.
     */
    private void checkSplashAd() {

        getConfigData("app.ad.switch");
        getConfig("app.qq.group.switch");
    }

    private void goToMainActivity() {
        // Every path funnels through this delay, so the launch screen stays at least 1500 ms after
        // the deciding callback.
        new Handler().postDelayed(() -> toMainActivity(), 1500);
    }

    private void toMainActivity() {

        // Both keys default to an empty string when never stored.
        String birthDate = SPUtils.getInstance().getString("Date","");
        String lifespan = SPUtils.getInstance().getString("toage","");
        Intent mainIntent;

        // Only when both values are blank does the user go to ClockActivity; for example birthDate
        // "" and lifespan "80" opens MainActivity.
        if(lifespan.trim().equals("")&&birthDate.trim().equals("")){
            mainIntent = new Intent(this, ClockActivity.class);
        }else{
            mainIntent = new Intent(this, MainActivity.class);
        }

        // Finishing removes the launch screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
        startActivity(mainIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so Back cannot leave the screen before navigation.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fetches the ad switch, stores switch, ad type and pay type, and either requests a splash ad
     * or moves on.
     */
    private void getConfigData(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("rest_life");
            // The channel falls back to a fixed default name when app_channel_no was never stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.1");
            reqConfig.setKeyword(keyword);

            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Defaults used when the response succeeds but carries no data; "-1" for the
                    // switch means no ad.
                    String adSwitch = "-1", adType = "csjad", payType = "-1";
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        ConfigBean configBean = new Gson().fromJson(result, ConfigBean.class);
                        // Only the first config entry is read; any others are ignored.
                        if (configBean != null&& configBean.getData() != null && configBean.getData().size() > 0) {
                            adSwitch = configBean.getData().get(0).getConfigValue();
                            String type = configBean.getData().get(0).getAdType();
                            // An empty ad type keeps the "csjad" default, while the switch and pay
                            // type take whatever the entry holds, including null.
                            if (!EmptyUtils.isEmpty(type)) {
                                adType = type;
                            }
                            payType = configBean.getData().get(0).getPayType();
                        }

                        // Written on every successful response, so an empty data list overwrites
                        // earlier values with the defaults; a failed response writes nothing.
                        SPUtils.getInstance().put("app.ad.switch", adSwitch);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);


                        // Only the exact string "0" turns ads on; for example "-1", "1" or null
                        // goes straight to the delayed navigation.
                        if ("0".equals(adSwitch)) {
                            // 有广告
                            start_app_logo.setVisibility(View.GONE);

                            getPlatformAd();

                        } else {
                            //不拉取广告
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {

            goToMainActivity();
        }
    }

    /**
     * Fetches one config key and caches its first value under the same key; all failures are
     * silent.
     */
    private void getConfig(final String key) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("rest_life");
            reqBean.setKeyword(key);
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode("1.0.1");

            RequestConfig.getData(reqBean, new StringCallback() {
                // Network errors leave the previously stored value in place.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        ConfigBean configBean = new Gson().fromJson(result, ConfigBean.class);
                        String value = "";
                        // Null response, null list and empty list are all treated as no data.
                        boolean hasData = configBean != null&& configBean.getData() != null && configBean.getData().size() > 0;
                        if (hasData) {
                            value = configBean.getData().get(0).getConfigValue();
                        }
                        // With no data an empty string is stored, replacing any earlier value for
                        // this key.
                        SPUtils.getInstance().put(key, value);

                        // This key also stores the entry's remark under the separate "frequently"
                        // key.
                        if (StringUtils.equals(key, "app.frequently.switch")&&hasData) {
                            SPUtils.getInstance().put("frequently", configBean.getData().get(0).getRemark());
                        }
                        // This overwrites the value just stored under the same key, so the remark
                        // wins: value "A" with remark "B" ends as "B".
                        if (StringUtils.equals(key, "app.pay.preferential")&&hasData) {
                            SPUtils.getInstance().put(key,configBean.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests a splash-ad description for this device and shows it, navigating on every outcome,
     * including exceptions.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("splash");
            reqPlatAdBean.setAppId("rest_life");
            reqPlatAdBean.setAdsenseCode("1132975464755757056");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqPlatAdBean.setAppCode("1.0.1");

            // The device UUID is computed even when a stored device number makes it unused.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());

            String deviceNo = SPUtils.getInstance().getString("app_aoid");
            // A stored app_aoid is preferred; only an empty or missing one falls back to the UUID.
            if(StringUtils.isEmpty(deviceNo)) {
                deviceNo = uuid;
            }
            reqPlatAdBean.setDeviceNo(deviceNo);

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + result);
                    if (ResponseUtils.isSuccess(result)) {
                        RespPlatAdBean objBean = new Gson().fromJson(result, RespPlatAdBean.class);
                        if (objBean != null && objBean.getData() != null) {
                            // The description object is changed in place, so the same settings
                            // reach AdCommonUtils in the else branch.
                            ReqAdParamBean reqBean = objBean.getData();
                            // 没有下载弹窗
                            reqBean.setDownloadPopup(false);
                            // 不请求权限
                            reqBean.setReqPermission(false);
                            // The platform name is compared ignoring case, so "TopOnAd" also takes
                            // this branch.
                            if (StringUtils.equalsIgnoreCase(objBean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key falls back to the remark field when adKey is empty.
                                ATSDK.init(context, objBean.getData().getAdAppId(), StringUtils.isEmpty(objBean.getData().getAdKey()) ? objBean.getData().getRemark() : objBean.getData().getAdKey());
                                new AdToponUtils(activity, context, TAG).showSplashAd(objBean.getData().getAdCodeId(), objBean.getData().getAdPosition(), mSplashContainer, objBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd atSplashAd) {
                                        // Each of the four callbacks does the same work: remember
                                        // the ad, empty the container, then schedule navigation.
                                        splashAd = atSplashAd;

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            } else {

                                // Every other platform goes through AdCommonUtils; all five
                                // callbacks clear the container and schedule navigation alike.
                                AdCommonUtils.sendAdRequest(reqBean, context, activity, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String message) {

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String message) {

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String message) {

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String message) {

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String message) {

                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            }

                        } else {
                            // A success response with no data still moves on.
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());

            goToMainActivity();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the three listeners stops the ad object from calling back into this finished
        // activity; the check is needed because splashAd is set only by AdToponUtils callbacks.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}

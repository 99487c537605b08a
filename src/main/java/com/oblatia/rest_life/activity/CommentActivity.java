/*
 * Shows a web page in a WebView, titled from the "title" intent extra. If a "url" extra is present
 * it loads that address at once. Otherwise getWebViewUrl sends the "keyword" extra to a config
 * request and loads the first config value returned. One PromptDialog shows loading both during
 * that request and while each page loads. The back arrow and the system back button both close the
 * screen with its exit transition.
 */
package com.oblatia.rest_life.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.util.BaseStatusBarUtil;
import com.galrera.framework.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = CommentActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView titleView;
    private WebView webCommonView;
    private String appId = "";
    private String channelNo = "";
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the immersive status bar before the layout is inflated.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_web_view);
        initView();

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        BaseStatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        channelNo = getIntent().getStringExtra("channelNo");
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Any failure while reading extras or starting the load is only printed, and the page
        // stays blank.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // An empty or missing url falls back to the keyword lookup, even if keyword is null.
            if (EmptyUtils.isNotEmpty(url)) {
                setData(url);
            } else {
                getWebViewUrl(getIntent().getStringExtra("keyword"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String url) {
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 在当前WebView中加载跳转的url
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including redirects, shows the loading dialog again, and
                // onPageFinished hides it.
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();
            }
        });
        WebSettings mWebSettings = webCommonView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //设置可以支持缩放
        mWebSettings.setSupportZoom(true);
        //设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        //不允许访问本地文件
        mWebSettings.setAllowFileAccess(false);
        // 开启DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        //开启database storage API功能
        mWebSettings.setDatabaseEnabled(true);
        //不阻止网络加载
        mWebSettings.setBlockNetworkLoads(false);
        // 设置支持JS
        mWebSettings.setJavaScriptEnabled(true);
        //优先使用缓存，无缓存时从网络加载
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDomStorageEnabled(true);
        webCommonView.loadUrl(url);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Builds the config request from a fixed app id and version, plus the channel read from
     * SharedPreferences with a fixed default.
     */
    private void getWebViewUrl(String keyword) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("rest_life");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.1");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure it only logs the error and hides the dialog, leaving the WebView
                    // empty.
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // Unwraps the response before the success check and the Gson parse.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseBaseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        // Only the first entry's config value is used. Empty or missing data
                        // leaves nothing loaded.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            setData(configBean.getData().get(0).getConfigValue());
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Hides the dialog if building or sending the request throws.
            promptDialog.dismiss();
        }
    }

}

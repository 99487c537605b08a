/*
 * Shows a web page inside the app, under a title taken from the launching intent. onCreate styles
 * the bars and calls initView. initView either loads the intent's url directly through setData or,
 * when no url is given, asks the config service for the entry named by configKey and loads the
 * first value it returns. setData installs a client that keeps link navigation inside the view and
 * ties the shared loading dialog to page start and finish, then configures the settings and loads
 * the page. The back icon and the system back press both close the screen the same way.
 */
package com.oblatia.rest_life.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared loading indicator: shown while the config request runs and again each time a page
     * starts, and dismissed on response, on error, in the request's catch and when a page
     * finishes.
     */
    private PromptDialog promptDialog;
    private ImageView ivBack;
    private TextView titleView;
    private WebView webCommonView;
    private String TAG = "WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        //白色状态栏
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    /**
     * 变量初始化
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Any exception while reading extras or starting the load is only printed, which leaves
        // the screen with an empty page.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            // A missing or empty title keeps whatever text the layout already defines.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            // When url is given it is loaded directly and configKey is never read; otherwise the
            // address has to be fetched from the config service by that key.
            if (EmptyUtils.isNotEmpty(url)) {
                setData(url);
            } else {
                String configKey = getIntent().getStringExtra("configKey");
                getWebViewUrl(configKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String url) {
        // The client is set before loadUrl so that the first page's start and finish events
        // already reach the dialog.
        webCommonView.setWebViewClient(new WebViewClient() {
            //在这里处理ssl错误
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page is
                // not shown.
                handler.cancel();  //证书校验失败时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();
            }
        });
        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        /**
         * setJavaScriptCanOpenWindowsAutomatically:设置js可以直接打开窗口，like window.open()
         */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode lays a page out at its declared width and then scales
        // it down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        /**
         * setSupportZoom:支持缩放
         */
        webSettings.setSupportZoom(true);

        /**
         * setBuiltInZoomControls:设置此属性，可任意比例缩放。大视图模式
         */
        webSettings.setBuiltInZoomControls(true);

        /**
         * setDisplayZoomControls:隐藏原生的缩放控件
         */
        webSettings.setDisplayZoomControls(false);

        /**
         * 允许访问文件
         */
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        /**
         * setDatabaseEnabled:设置启用或禁用Webview的数据库存储API。
         */
        webSettings.setDatabaseEnabled(true);

        /**
         * setBlockNetworkLoads:不阻止从网络加载资源
         */
        webSettings.setBlockNetworkLoads(false);

        webSettings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even if stale, and the network only for what
        // is not cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        //加载需要显示的网页
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both exits use the transition-aware finish, so a shared element transition into
                // this screen plays in reverse.
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * 获取webView的url链接
     */
    private void getWebViewUrl(String configKey) {
        try {
            // The dialog goes up before the request; each callback and the catch below take it
            // down again.
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("rest_life");
            // The channel comes from stored preferences, with a fixed default when none was saved;
            // the app id and app code are constants.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.0.1");
            reqConfig.setKeyword(configKey);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw body is unwrapped first, and success is judged on the unwrapped text
                    // before Gson maps it to ConfigBean.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        // Only the first config entry is used. A null bean, a null list or an
                        // empty list leaves the page unloaded with no message, just as a failed
                        // request does.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            setData(configBean.getData().get(0).getConfigValue());
                        }
                    }
                }
            });
        } catch (Exception e) {
            promptDialog.dismiss();
        }
    }


}

/*
 * Shows a web page or a fixed text, chosen by intent extras. onCreate sets up the bars, binds
 * views through ButterKnife, configures the pull-to-refresh container in initView, then reads the
 * "frequentlyBoole", "url" and "title" extras. When the flag is true the refresh container holding
 * the WebView is shown and setData configures the WebView and loads the URL; otherwise only
 * txtFrequently is shown. The back image finishes the activity via the binding's click routing.
 */
package com.oblatia.rest_life.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by FrequentlyActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.web_common_view)
    WebView webPrivacy;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;
    /**
     * Defaults to false, so without the extra the page shows the text view and loads nothing.
     */
    private boolean frequentlyBoole = false;
    private String frequently = "";
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_frequently);
        // Must follow setContentView so the views exist, and precede initView, which uses the
        // bound refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);
        initView();
        frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        String url = getIntent().getStringExtra("url");
        // The title is only replaced by a non-empty extra; otherwise the layout's own text
        // remains.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        Log.d("frequently2", "frequently2: " + frequentlyBoole);

        if (frequentlyBoole) {
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            // The WebView is configured and loaded only in this branch, so in the text case it
            // stays blank.
            setData(url);
        } else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setMode(1);
        refreshLayout.setDurationToClose(550);
        // 回弹时带轻微过冲的插值曲线
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Shifts t to t-1 and applies an overshoot curve: f(0) = 0, f(1) = 1, but f(0.5) =
                // 1.0875, so the spring-back passes its end point before settling.
                t -= 1.0f;
                return (float) (t * t * (t * 2.7 + 1.7) + 1.0);
            }
        };
        refreshLayout.setSpringBackInterpolator(interpolator);
        // title is not among the ButterKnife fields, so it is looked up directly.
        title = findViewById(R.id.title);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void setData(String URl) {
        Log.d("setData", "setData: URl" + URl);
        webPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load rather than proceeding.
                handler.cancel();
            }
        });
        WebSettings webSettings = webPrivacy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许javaScript开启新的窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //缓存
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储 //localStorage
        webSettings.setDatabaseEnabled(true); //开启数据库缓存
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);//设置WebView支持JavaScript
        webSettings.setDomStorageEnabled(true);//开启DOM
        // Loads only after the client and settings are in place so they apply to the first page.
        webPrivacy.loadUrl(URl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The binding class registers the click listener itself; the id check keeps other views from
     * finishing the activity.
     */
    @OnClick(R.id.imageBack)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageBack) {
            supportFinishAfterTransition();
        }
    }

}

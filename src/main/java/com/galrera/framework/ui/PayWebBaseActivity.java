/*
 * Shows a payment page in a WebView and polls the server for the order's payment status while the
 * page is open. initView reads the caller's extras, loads the url through setData and starts
 * searchOrder, whose timer calls getOrderStatus on a schedule. onResume also calls getOrderStatus
 * when the user comes back to the screen. A successful status response sets status to "1" and
 * updates the item text. Leaving by the back arrow, the success panel, the error panel or the back
 * key returns the current status under resultKey with result code myRquestCode.
 */
package com.galrera.framework.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.base.StatusBarBaseUtil;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class PayWebBaseActivity extends AppCompatActivity implements View.OnClickListener{

    private String TAG = "PayWebBaseActivity";
    private ImageView ivBack;
    private TextView titleView;


    private WebView webCommonView;
    private LinearLayout paySuccess;
    private LinearLayout payError;

    private int myRquestCode;
    private String resultKey;
    private String outTradeNo;

    private String appId;

    private ImageView pay_item_img;
    private TextView pay_item_desc;

    /**
     * The timer thread, the network callback and the exit handlers all read this field. Only the
     * success path of getOrderStatus changes it, and it does so on the UI thread.
     */
    private String status = "0";//为1的时候才算支付成功
    /**
     * Counts only queries made by the timer; queries triggered from onResume do not add to it.
     */
    private int queryTimes = 0;
    private Timer timer;
    /**
     * Tells the first onResume, which directly follows onCreate, apart from later returns to this
     * screen.
     */
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base);
        StatusBarBaseUtil.setNavbarColor(this);
        StatusBarBaseUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }
    private void initView(){

        ivBack = this.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarBaseUtil.setMyBarHeight(this.findViewById(R.id.my_topbar), this);
        titleView = this.findViewById(R.id.web_view_title);
        webCommonView = this.findViewById(R.id.web_common_view);
        paySuccess = this.findViewById(R.id.paySuccess);
        payError = this.findViewById(R.id.payError);

        payError.setOnClickListener(this);
        paySuccess.setOnClickListener(this);
        pay_item_img = this.findViewById(R.id.pay_item_img);
        pay_item_desc = this.findViewById(R.id.pay_item_desc);

        // One animation instance drives both the image and the description, so they pulse
        // together: alpha goes from 1.0 to 0.4 over 800 ms, then reverses, without end.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        pay_item_img.setAnimation(alphaAnimation);
        pay_item_desc.setAnimation(alphaAnimation);
        try{

            // 2184 is used only when the caller passes no requestCode extra.
            myRquestCode = this.getIntent().getIntExtra("requestCode",2184);
            resultKey = this.getIntent().getStringExtra("resultKey");
            outTradeNo = this.getIntent().getStringExtra("outTradeNo");
            appId = this.getIntent().getStringExtra("appId");
            if(StringUtils.isEmpty(resultKey)){
                resultKey = "token";
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //---------------处理支付穿过来的参数----------------
        try {
            String title = this.getIntent().getStringExtra("title");
            String url = this.getIntent().getStringExtra("url");
            String domain = this.getIntent().getStringExtra("domain");
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            // With an empty url nothing is loaded and no timer is created, so only the queries
            // from onResume can run.
            if (EmptyUtils.isNotEmpty(url)){
                setData(url,domain);
                searchOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String url ,String domain) {

        webCommonView.setWebViewClient(new WebViewClient(){

            // Starts as the caller's domain. After each matched wx.tenpay.com load it becomes that
            // url, so the next matched load sends the previous one as its Referer.
            private String referer = domain;
            // Starts false, so onPageStarted handles only the first page it sees, and only if the
            // string overload has not run yet.
            private boolean isLoadUrl = false;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try{
                    if(url.startsWith("weixin://") || url.startsWith("alipays://")){
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
                // A url containing this address is reloaded with an explicit Referer header, and
                // referer then advances to this url.
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    referer = url;
                    return true;
                }
                // All other urls load in this same WebView rather than in an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older devices call only this overload, so it handles every url like the one above.
                // Setting the flag shared with onPageStarted keeps that from handling a url again.
                isLoadUrl = true;
                try{
                    if(url.startsWith("weixin://") || url.startsWith("alipays://")){
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }else if (url.contains("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        referer = url;
                        return true;
                    }
                    view.loadUrl(url);

                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On the first page start, app-scheme urls are launched and matched payment urls
                // are reloaded with a Referer. Unlike the overrides, this does not stop the
                // current load, because super.onPageStarted still runs.
                if(!isLoadUrl){
                    isLoadUrl = true;
                    try{
                        if(url.startsWith("weixin://") || url.startsWith("alipays://")){
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }else if (url.contains("https://wx.tenpay.com")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", referer);
                            view.loadUrl(url, extraHeaders);
                            referer = url;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded.
                handler.cancel();
            }
        });
        // JavaScript and DOM storage are switched on before the first loadUrl, so the initial page
        // already runs with them.
        webCommonView.getSettings().setJavaScriptEnabled(true);
        webCommonView.getSettings().setDomStorageEnabled(true);
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // All three exits return the same thing: status under resultKey, which is "1" only after a
        // successful query and "0" otherwise.
        int id = v.getId();
        if (id == R.id.iv_back) {
            Intent i = new Intent();
            i.putExtra(resultKey,status);
            setResult(myRquestCode,i);
            finish();
        } else if (id == R.id.paySuccess) {
            Intent is = new Intent();
            is.putExtra(resultKey,status);
            setResult(myRquestCode,is);
            finish();
        } else if (id == R.id.payError) {
            Intent intentFail = new Intent();
            intentFail.putExtra(resultKey,status);
            setResult(myRquestCode,intentFail);
            finish();
        }
    }


    public void searchOrder(){
        try {
            // The first query runs after 5000 ms, then one every 3500 ms, for at most 10 queries.
            // For example, the tenth query runs at 5000 + 9 × 3500 = 36500 ms, and the timer is
            // cancelled on the tick at 40000 ms, or when the screen is destroyed.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (status == "1" || queryTimes >=10){
                        //不满足条件，停止定时器
                        timer.cancel();
                    }else{
                        queryTimes -=-1;
                        // The query is sent from the timer's own thread. Its success handler posts
                        // to the UI thread before touching views.
                        getOrderStatus();
                    }
                }
            },5000,3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one status query when the order number or the app id is non-empty. A failed request or
     * a non-success response leaves status unchanged, so later ticks and resumes query again.
     */
    public void getOrderStatus(){

        if(!StringUtils.isEmpty(outTradeNo) || !StringUtils.isEmpty(appId)){
            ReqOrderBean bean = new ReqOrderBean();
            bean.setOrderNo(outTradeNo);
            bean.setAppId(appId);

            try {
                RequestGetOrderInfo.findOrderStatus(bean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String data = ResponseBaseUtils.getRealResponse(response);
                        if(ResponseBaseUtils.isSuccess(data)){
                            // The text and status change together on the UI thread. Once status is
                            // "1", the next timer tick cancels the timer instead of querying.
                            PayWebBaseActivity.this.runOnUiThread(()->{
                                pay_item_desc.setText("支付成功");
                                status = "1";
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onResume() {
        // The first resume follows onCreate, where the timer was just scheduled. Each later
        // resume, such as a return from an external payment app, sends one query immediately.
        if (isFirst) {
            Log.d(TAG,"第一次进入....");
            isFirst = false;
        } else {
            Log.d(TAG,"非第一次进入....");
            getOrderStatus();
        }
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        // timer is null when no url was given. Otherwise cancelling it stops ticks that would keep
        // querying after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
       // Sets the same status result as the on-screen exits before the default back handling runs.
       try{

           Intent i = new Intent();
           i.putExtra(resultKey,status);
           setResult(myRquestCode,i);
           finish();

       }catch (Exception e){
           e.printStackTrace();
       }
        super.onBackPressed();
    }
}

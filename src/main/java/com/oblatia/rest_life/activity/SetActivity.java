/*
 * Builds the settings screen: it wires each row to one click handler, shows the two account rows
 * only while ResponseUtils reports a login, and persists a recommendation switch. Account removal
 * goes through a confirmation dialog to a network call whose success callback clears the local
 * session and hides the rows while the screen stays open. Plain sign-out clears the session
 * locally and closes the screen at once. Both paths mark user data for refresh with "1" and ask
 * UMShareAPI to drop the WEIXIN authorization without acting on its result; other rows open
 * CommentActivity or FeedBackActivity, or show a delayed toast.
 */
package com.oblatia.rest_life.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitAdConfig;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.component.EvaluateDialogUtil;
import com.galrera.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields because logOff and loginOut hide these rows again after the session is
     * cleared.
     */
    private LinearLayout remove_container,login_out_container;
    private TextView unregistered;

    /**
     * Used only by logOff's two error paths to show a failure message.
     */
    PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.touming)//状态栏颜色，不写默认透明色
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        promptDialog=new PromptDialog(this);

        // initView must follow setContentView, because every findViewById there needs the inflated
        // layout and its setOnClickListener calls would otherwise act on null.
        setContentView(R.layout.activity_set_main);
        initView();
    }
    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container=findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container=findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_version = findViewById(R.id.version_txt);
        tv_version.setText("1.0.1");
        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);

        // Visibility is set once here from the login state; afterwards only logOff and loginOut
        // change it, by hiding both rows.
        if(ResponseUtils.isLogin()){
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        }else{
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }


        SwitchCompat switcher = findViewById(R.id.switcher);

        // The initial position comes from InitAdConfig, while the handler below writes the stored
        // string; the two are linked only through whatever InitAdConfig reads.
        if (InitAdConfig.isOpenRecommendFlag()) {
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }

        // A click listener fires only on user taps, so the setChecked call above does not write a
        // value.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles before invoking the click listener, so isChecked already
                // holds the new state: switching on stores "0", switching off stores "1".
                if(switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch","0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch","1");
                }
            }
        });

        unregistered = findViewById(R.id.Unregistered);
        // StartActivity.getConfig stores this key from the server; SPUtils returns an empty string
        // if it was never fetched, which selects the fixed fallback label.
        String filing = SPUtils.getInstance().getString("app.filing.switch");

        if (!StringUtils.isEmpty(filing)) {
            unregistered.setText(filing);
        } else {
            unregistered.setText("未备案");
        }
        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed address is handed to whichever app handles ACTION_VIEW, regardless of
                // which label is shown.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onClick(View view) {
        // Dispatches on view id; the switch and the filing label have their own listeners and
        // never reach this method.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.comment_container:
                toComment();
                break;
            case R.id.clear_cache_container:
                clearCache();
                break;
            case R.id.remove_container:
                // A tap while logged out does nothing; otherwise only the confirm button proceeds
                // to logOff.
                if(ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            logOff();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        // The cancel handler is empty, so the dialog just closes;
                        // setCanCancel(true) also lets it be dismissed without choosing.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            case R.id.ll_zc:
                // The keyword extra names a config key, not an address; CommentActivity receives
                // it together with the page title.
                startActivity(new Intent(this,CommentActivity.class).putExtra("title","隐私政策").putExtra("keyword","app.privacy.url"));
                break;
            case R.id.ll_xy:
                startActivity(new Intent(this,CommentActivity.class).putExtra("title","用户协议").putExtra("keyword","app.protocol.url"));
                break;

        }
    }

    /**
     * Sends the account-removal request with the stored token and a fixed app id; the local
     * session is cleared only after the server confirms.
     */
    public void logOff(){
        try {
            ReqUser reqBean = new ReqUser();
            reqBean.setToken(ResponseUtils.getUserToken());
            reqBean.setAppId("rest_life");
            // The try block covers only building and sending the request; the callbacks run later,
            // outside it.
            RequestGetUserInfo.userLogOff(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("注销失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // A response that is not a real success leaves the session untouched and shows
                    // the same error as a network failure.
                    if (!ResponseBaseUtils.isRealSuccess(response)) {
                        promptDialog.showError("注销失败");
                        return;
                    }
                    // Order matches loginOut: session cleared, refresh flag set to "1", rows
                    // hidden, then the authorization is revoked.
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");
                    remove_container.setVisibility(View.GONE) ;
                    login_out_container.setVisibility(View.GONE);
                    // All four callbacks are empty, so the outcome of the revocation is ignored
                    // and the screen stays open.
                    UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {


                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when logged out; otherwise asks for confirmation first.
     */
    public void logOut(){
        if(ResponseUtils.isLogin()){
            tipLoginOut("您确定要退出吗？");
        }
    }

    /**
     * Only the confirm button calls loginOut; cancel and outside dismissal leave the session as it
     * is.
     */
    private void tipLoginOut(String msg){
        SelectDialog.show(this,"温馨提示", msg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                loginOut();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }).setCanCancel(true);
    }
    /**
     * Signs out locally with no server call, then closes the screen.
     */
    public void loginOut(){
        remove_container.setVisibility(View.GONE) ;
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        // The revocation listener does nothing in any callback, so finish runs regardless of how
        // it ends.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {


            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
        finish();
    }

    /**
     * Posts a success toast after a 2000 ms delay on a Handler bound to the calling thread's
     * looper.
     */
    public void clearCache(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SetActivity.this,"清理成功",Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }
    public void toComment(){
        // With the flag on, the user chooses between the rating dialog and the feedback screen;
        // with it off, the feedback screen opens directly.
        if (InitAdConfig.isOpenFlag()) {
            SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！"
                    , "立即评价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            EvaluateDialogUtil.showEvaluateDialog(SetActivity.this,null);
                        }
                    }, "我要吐槽", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
                        }
                    }).setCanCancel(true);
        } else {
            startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
        }
    }
}

/*
 * Shows an about screen with rows for a cache-clear toast, an update check, unregistering the
 * account, logging out, rating the app and a recommendation switch. onCreate styles the bars and
 * calls initView, which makes this activity the click listener for every row and shows the account
 * rows only while ResponseUtils reports a login. onClick dispatches by view id. Logging out and
 * unregistering both go through a SelectDialog confirmation before they clear the stored login,
 * hide the account rows and revoke the SHARE_MEDIA.WEIXIN authorization through UMShareAPI.
 * onActivityResult forwards results to UMShareAPI so that its pending operations can finish.
 */
package com.oblatia.rest_life.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitAdConfig;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.component.EvaluateDialogUtil;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.util.UpdateChecker;

import java.util.Map;

import okhttp3.Call;

/**
 * This one instance handles clicks for every view bound in initView, so each id registered there
 * needs a matching case in onClick.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private LinearLayout my_line_clear;
    private LinearLayout my_line_update;
    private LinearLayout my_line_logoff;
    private TextView about_app_version;
    private Button my_button_loginout;
    private View my_line_logoff_line;
    private View my_line_loginout_line;
    /**
     * Keeps this activity for the toasts built inside the delayed Handler task and the
     * asynchronous network callback in logOff.
     */
    private Context context;
    private LinearLayout my_line_grade;
    private SwitchCompat aSwitch;
    /**
     * Only the onStart callback inside logOff uses this log tag.
     */
    private String TAG ="AboutActivity";






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // This must be assigned before any click can arrive, because the toast paths read it.
        context = this;
        initView();

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        my_line_clear = findViewById(R.id.my_line_clear);
        my_line_update =findViewById(R.id.my_line_update);
        my_line_logoff =findViewById(R.id.my_line_logoff);
        my_button_loginout =findViewById(R.id.my_button_loginout);
        my_line_logoff_line = findViewById(R.id.my_line_logoff_line);
        my_line_loginout_line=findViewById(R.id.my_line_loginout_line);
        about_app_version = findViewById(R.id.about_app_version);
        aSwitch =findViewById(R.id.switcher);

        my_line_clear.setOnClickListener(this);
        my_line_update.setOnClickListener(this);
        my_line_logoff.setOnClickListener(this);
        my_button_loginout.setOnClickListener(this);
        aSwitch.setOnClickListener(this);

        my_line_grade =findViewById(R.id.my_line_grade);
        my_line_grade.setOnClickListener(this);
        // Visibility is decided only here on creation. loginOut and the successful branch of
        // logOff later hide the same four views, and nothing in this class shows them again
        // without recreating the activity.
        if (ResponseUtils.isLogin()){
            my_line_logoff.setVisibility(View.VISIBLE);
            my_button_loginout.setVisibility(View.VISIBLE);
            my_line_logoff_line.setVisibility(View.VISIBLE);
            my_line_loginout_line.setVisibility(View.VISIBLE);

        }else{
            my_line_logoff.setVisibility(View.GONE);
            my_button_loginout.setVisibility(View.GONE);
            my_line_logoff_line.setVisibility(View.GONE);
            my_line_loginout_line.setVisibility(View.GONE);

        }
        // This fixed text matches the app code that checkUpdate sends, so the two values need to
        // change together.
        about_app_version.setText("1.0.1");

        // The starting switch state comes from InitAdConfig. After that, onClick writes the
        // preference but never reads this flag again.
        if (InitAdConfig.isOpenRecommendFlag()){
            aSwitch.setChecked(true);
        }else {
            aSwitch.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // supportFinishAfterTransition also runs a return transition if one is set, and
                // the back key does the same in onBackPressed.
                supportFinishAfterTransition();
                break;
            case R.id.my_line_clear:
                // This only shows a success toast after 500 ms through a Handler on the UI thread.
                // Nothing is deleted in this branch.
                new Handler().postDelayed(() -> Toast.makeText(context,"清理成功",Toast.LENGTH_LONG).show(),500);
            break;
            case R.id.my_line_update:
                checkUpdate();
                break;
            case R.id.my_line_logoff:
                // The confirm button calls logOff and the cancel handler does nothing. The dialog
                // can also be dismissed without choosing.
                SelectDialog.show(AboutActivity.this,
                        "温馨提示",
                        "您确定要注销吗？", "确定",
                        (dialog, which) -> {
                            logOff();

                        },
                        "取消",
                        (dialog, which) -> {

                        }
                ).setCanCancel(true);
                break;
            case R.id.my_button_loginout:
                tipLoginOut("您确定要退出吗？");
                break;
            case R.id.my_line_grade:
                evaluate();
                break;
            case R.id.switcher:
                // A switch toggles before its click listener runs, so isChecked already holds the
                // new state. A checked switch stores "0" under app.recommend.switch and an
                // unchecked one stores "1".
                if (aSwitch.isChecked()){
                    SPUtils.getInstance().put("app.recommend.switch","0");
                }else {
                    SPUtils.getInstance().put("app.recommend.switch","1");
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Builds the version request from a fixed app id, version and package name, plus the channel
     * saved under app_channel_no, with a built-in default when none is stored. The request goes to
     * the UpdateChecker singleton, with true as its third argument.
     */
    private void checkUpdate(){
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("rest_life");
        reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
        reqVersion.setAppCode("1.0.1");
        reqVersion.setPackageName("com.oblatia.rest_life");
        UpdateChecker.getInstance(AboutActivity.this,reqVersion,true).checkForUpdates();
    }

    /**
     * Uses the same confirmation pattern as unregistering, but with a message from the caller.
     * Only the confirm button reaches loginOut.
     */
    private void tipLoginOut(String hint){
        SelectDialog.show(AboutActivity.this,
                "温馨提示",
                hint, "确定",
                (dialog, which) -> {
                    loginOut();
                },
                "取消",
                (dialog, which) -> {

                }
        ).setCanCancel(true);
    }

    /**
     * 退出登录
     */
    public void loginOut(){
        // Clears the login locally and sets the user-data-update marker to "1". No server request
        // is made here, unlike logOff.
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        my_line_logoff.setVisibility(View.GONE);
        my_button_loginout.setVisibility(View.GONE);
        my_line_logoff_line.setVisibility(View.GONE);
        my_line_loginout_line.setVisibility(View.GONE);

        // Also revokes the WEIXIN authorization. Every listener callback is empty, so the
        // revocation's outcome is not used.
        UMShareAPI.get(this).deleteOauth(AboutActivity.this,SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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
    /**
     * 退出注销
     */
    public void logOff(){
        // The try covers only building and sending the request. Code inside the callbacks runs
        // later and is outside it.
        try {
            ReqUser reqUser = new ReqUser();
            // The server identifies the account to remove by the token held in ResponseUtils.
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("rest_life");
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the user stays logged in and the account rows stay
                    // visible.
                    Toast.makeText(context, "注销失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Any response that ResponseBaseUtils.isRealSuccess rejects leaves every local
                    // state as it was.
                    if (!ResponseBaseUtils.isRealSuccess(response)) {
                        Toast.makeText(context, "注销失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Performs the same local cleanup as loginOut, but only after the server has
                    // accepted the account removal.
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");
                    my_line_logoff.setVisibility(View.GONE);
                    my_button_loginout.setVisibility(View.GONE);
                    my_line_logoff_line.setVisibility(View.GONE);
                    my_line_loginout_line.setVisibility(View.GONE);

                    // The revocation result is not acted on. Only onStart writes a debug log.
                    UMShareAPI.get(AboutActivity.this).deleteOauth(AboutActivity.this,SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.d(TAG, " onStart:" + share_media);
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
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A two-button dialog: the positive button opens the rating dialog with a null second
     * argument, and the negative button opens FeedBackActivity.
     */
    private void evaluate(){
        SelectDialog.show(AboutActivity.this,
                "温馨提示",
                "动动手给应用打个分吧！", "立即评价",
                (dialog, which) -> {
                    EvaluateDialogUtil.showEvaluateDialog(this, null);

                },
                "我要吐槽",
                (dialog, which) -> {
                    startActivity(new Intent(this, FeedBackActivity.class));
                }
        ).setCanCancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives the result here so that authorization operations started from this
        // screen, such as deleteOauth, can report to their listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

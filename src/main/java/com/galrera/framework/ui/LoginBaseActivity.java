/*
 * Shows a sign-in screen that returns a login result to its caller, either from an account and
 * password or from a social authorization through UMShareAPI. onCreate reads the caller's intent
 * extras into fields, and every later request and result reuses them. Password login goes through
 * toLogin. The social buttons call getPlatformInfo and let umAuthListener build a request for
 * sendLogin. On a successful response, both paths put the response data under resultKey, set
 * myRquestCode as the result code and finish. The register screen is started for result with the
 * same extras, and onActivityResult passes its matching result back to the caller unchanged.
 */
package com.galrera.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.base.BaseUtils;
import com.galrera.framework.base.StatusBarBaseUtil;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.util.ValidUtils;
import com.oblatia.rest_life.activity.WebViewActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener{

    public EditText phone;
    private EditText password;
    private Button login_btn;
    private PromptDialog promptDialog;
    private TextView to_register;

    /**
     * appId, platform, appVersion and channelNo are copied from the launch extras in onCreate.
     * appVersion, channelNo and platform are replaced by empty strings when missing or empty, so
     * later requests carry "" rather than null for them.
     */
    private String appId;
    private String platform;
    private String appVersion;
    private String channelNo;
    private ImageView wx_login_btn;
    private ImageView qq_login_btn;
    private String TAG = "LoginActivity";

    private TextView yszc_txt;
    private TextView yhxy_txt;
    private CheckBox yszc_box;
    private ImageView ic_close;

    /**
     * Serves as the request code when starting the register screen and as the result code this
     * screen sets, so a caller compares both against the one number it sent.
     */
    private int myRquestCode;
    /**
     * Names the extra that carries the returned login data. It defaults to "token" when the caller
     * passes none, and it is forwarded to the register screen.
     */
    private String resultKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_base);
        StatusBarBaseUtil.setNavbarColor(this);
        StatusBarBaseUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarBaseUtil.setMyBarHeight(this.findViewById(R.id.my_topbar), this);

        promptDialog =  new PromptDialog(this);
        phone = this.findViewById(R.id.lg_phone);
        ic_close = this.findViewById(R.id.ic_close);
        ic_close.setOnClickListener(this);
        yszc_txt = this.findViewById(R.id.yszc_txt);
        yhxy_txt = this.findViewById(R.id.yhxy_txt);
        yszc_box = this.findViewById(R.id.yszc_box);
        password = this.findViewById(R.id.lg_password);
        login_btn = this.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        to_register = this.findViewById(R.id.to_register);
        to_register.setOnClickListener(this);
        wx_login_btn = this.findViewById(R.id.wx_login_btn);
        wx_login_btn.setOnClickListener(this);
        qq_login_btn = this.findViewById(R.id.qq_login_btn);
        qq_login_btn.setOnClickListener(this);
        // Each social button stays visible only when InitPayConfig reports its login as
        // initialised, so its click branch is reachable only after that setup.
        if(!InitPayConfig.QQ_LOGIN_INIT_FLAG){
            qq_login_btn.setVisibility(View.GONE);
        }
        if(!InitPayConfig.WX_LOGIN_INIT_FLAG){
            wx_login_btn.setVisibility(View.GONE);
        }

        try {

            appId = this.getIntent().getStringExtra("myAppId");
            // 2457 is used only when the caller passes no requestCode extra.
            myRquestCode = this.getIntent().getIntExtra("requestCode", 2457);
            resultKey = this.getIntent().getStringExtra("resultKey");
            appVersion = this.getIntent().getStringExtra("appVersion");
            if(StringUtils.isEmpty(appVersion)){
                appVersion = "";
            }
            channelNo = this.getIntent().getStringExtra("channelNo");
            if(StringUtils.isEmpty(channelNo)){
                channelNo = "";
            }
            platform = this.getIntent().getStringExtra("platform");
            if(StringUtils.isEmpty(platform)){
                platform = "";
            }
            if(StringUtils.isEmpty(resultKey)){
                resultKey = "token";
            }
            // Both links open WebViewActivity with a configKey naming which configured page to
            // show, plus the app id, channel and version already read from the intent.
            yszc_txt.setOnClickListener((v)->{

                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("configKey","app.privacy.url");
                intent.putExtra("title","隐私政策");
                intent.putExtra("appId",appId);
                intent.putExtra("channelNo",channelNo);
                intent.putExtra("appVersion",appVersion);
                this.startActivity(intent);


            });
            yhxy_txt.setOnClickListener((v)->{
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("configKey","app.protocol.url");
                intent.putExtra("title","用户协议");
                intent.putExtra("appId",appId);
                intent.putExtra("channelNo",channelNo);
                intent.putExtra("appVersion",appVersion);
                this.startActivity(intent);

            });
        }catch (Exception e){
            // A failure while reading extras or wiring the links is only printed, and the screen
            // stays open with whatever fields were set before the exception.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Register is started for result with the same six values, so its outcome comes back
        // through onActivityResult below.
        if (id == R.id.to_register) {
            Intent i = new Intent(this , RegisterBaseActivity.class);
            i.putExtra("myAppId",appId);
            i.putExtra("requestCode",myRquestCode);
            i.putExtra("resultKey",resultKey);
            i.putExtra("appVersion",appVersion);
            i.putExtra("channelNo",channelNo);
            i.putExtra("platform",platform);
            startActivityForResult(i,myRquestCode);
        } else if (id == R.id.ic_close) {
            finish();
        } else if (id == R.id.wx_login_btn) {
            // Neither social branch starts until yszc_box is checked, and each then requires the
            // matching client app to be installed before showing the loading dialog.
            if(!yszc_box.isChecked()){
                Toast.makeText(this,"请勾选隐私政策和用户协议",Toast.LENGTH_SHORT).show();
            }else{
                if(BaseUtils.isWeixinAvilible(this)){
                    promptDialog.showLoading("正在登录中...");
                    // The config asks for authorisation when user info is requested. The outcome
                    // arrives in umAuthListener, which either closes the loading dialog or
                    // continues into sendLogin.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(this).setShareConfig(config);
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }else{
                    promptDialog.showError("请先安装微信!");
                }
            }
        } else if (id == R.id.qq_login_btn) {
            if(!yszc_box.isChecked()){
                Toast.makeText(this,"请勾选隐私政策和用户协议",Toast.LENGTH_SHORT).show();
            }else{
                if(BaseUtils.isQQClientAvailable(this)){
                    promptDialog.showLoading("正在登录中...");
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(this).setShareConfig(config);
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                }else{
                    promptDialog.showError("请先安装QQ!");
                }
            }
        } else if (id == R.id.login_btn) {
            toLogin();
        }

    }

    /**
     * Checks inputs in this order: agreement box, app id, non-empty account, numeric account,
     * non-empty password. It shows a toast and returns at the first failure, so nothing is sent
     * and no dialog appears. Otherwise it sends accountType "0" with the typed account and
     * password.
     */
    private void toLogin(){

        try {
            if(!yszc_box.isChecked()){
                Toast.makeText(this,"请勾选隐私政策和用户协议",Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtils.isEmpty(appId)){

                Toast.makeText(this,"请填写应用编号",Toast.LENGTH_LONG).show();
                return;
            }
            String mobile = phone.getText().toString();
            String pwd = password.getText().toString();
            if(StringUtils.isEmpty(mobile)){

                Toast.makeText(this,"账号不能为空长度为11位数字",Toast.LENGTH_LONG).show();
                return;
            }
            if(!ValidUtils.isNumber(mobile)){
                Toast.makeText(this,"请检查账号是否正确",Toast.LENGTH_LONG).show();
                return;
            }
            if(StringUtils.isEmpty(pwd)){

                Toast.makeText(this,"密码不能为空",Toast.LENGTH_LONG).show();
                return;
            }

            // The loading dialog stays up until one of the two callbacks below dismisses it.
            // onError only dismisses it and logs, with no message shown to the user.
            promptDialog.showLoading("");

            ReqLoginBean reqLoginBean = new ReqLoginBean();
            reqLoginBean.setPassword(pwd);
            reqLoginBean.setAppId(appId);
            reqLoginBean.setAccountType("0");
            reqLoginBean.setAppVersion(appVersion);
            reqLoginBean.setChannelNo(channelNo);
            reqLoginBean.setPlatform(platform);
            reqLoginBean.setLoginAccount(mobile);

            RequestLogin.login(reqLoginBean , new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e("login", "onError: " + e );
                }

                @Override
                public void onResponse(String response, int id) {

                    // getRealResponse unwraps the raw body first. Its result is what isSuccess
                    // checks and what Gson parses in both branches.
                    String respStr = ResponseBaseUtils.getRealResponse(response);

                    if(ResponseBaseUtils.isSuccess(respStr)){
                        RespLoginBean bean = new Gson().fromJson(respStr , RespLoginBean.class);
                        String respData = bean.getData();
                        Intent  i = new Intent();
                        // The caller receives the data string under resultKey with result code
                        // myRquestCode rather than RESULT_OK. It must therefore compare the result
                        // code with the request code it sent.
                        i.putExtra(resultKey,respData);
                        setResult(myRquestCode,i);
                        finish();
                    }else{
                        // A failed response is parsed as RespCommon. Its msg is shown when
                        // non-empty, and a generic retry message is shown otherwise.
                        RespCommon respCommon = new Gson().fromJson(respStr, RespCommon.class);
                        if(!StringUtils.isEmpty(respCommon.getMsg())){
                            Toast.makeText(LoginBaseActivity.this , respCommon.getMsg() , Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(LoginBaseActivity.this , "请求异常,稍后重试" , Toast.LENGTH_LONG).show();
                        }
                    }
                    // This runs after either branch, including after finish() on success, so the
                    // dialog does not outlive the response.
                    promptDialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * A single listener serves both social buttons. Only onComplete continues the login; the other
     * outcomes end it.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart"+share_media);
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // authType starts at "2". A QQ callback changes it to "3", and WEIXIN keeps "2"; for
            // example, share_media QQ compares equal to "QQ" ignoring case and yields "3".
            // getUserInfo then turns the returned map into a request.
            String authType = "2";
            if("QQ".equalsIgnoreCase(share_media.toString())){
                authType = "3";
            }else if("WEIXIN".equalsIgnoreCase(share_media.toString())){
                authType = "2";
            }
            ReqLoginBean req = ResponseBaseUtils.getUserInfo(map,authType,appId);
            req.setChannelNo(channelNo);
            req.setAppVersion(appVersion);
            req.setPlatform(platform);
            sendLogin(req);
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel only close the loading dialog. No request is sent and the screen
            // stays open for another try.
            promptDialog.dismiss();

        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();
        }
    };

    /**
     * Sends the social login request built in onComplete and sets its app id from this screen's
     * appId. Unlike toLogin, a network error replaces the loading dialog with a failure message,
     * and success shows a success message just before finishing.
     */
    private void sendLogin(ReqLoginBean req){
        try {
            req.setAppId(appId);
            RequestLogin.login(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = "+e.getMessage() );
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "sendLogin onResponse");
                    String respStr = ResponseBaseUtils.getRealResponse(response);
                    if(ResponseBaseUtils.isSuccess(respStr)){
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean bean = new Gson().fromJson(respStr , RespLoginBean.class);
                        String respData = bean.getData();
                        Intent i = new Intent();
                        i.putExtra(resultKey , respData);
                        setResult(myRquestCode , i);
                        finish();
                    }else{
                        // The loading dialog is closed before the toast, because this branch keeps
                        // the screen open.
                        promptDialog.dismiss();
                        RespCommon respCommon = new Gson().fromJson(respStr, RespCommon.class);
                        if(!StringUtils.isEmpty(respCommon.getMsg())){
                            Toast.makeText(LoginBaseActivity.this , respCommon.getMsg() , Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(LoginBaseActivity.this , "操作失败,稍后重试" , Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so an authorization started by getPlatformInfo
        // can report back to umAuthListener, whatever the register check below decides.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only a result whose request and result codes both equal myRquestCode, with non-null
        // data, is handed on unchanged to this screen's caller, which then finishes. Any other
        // result leaves this screen open.
        if(requestCode == myRquestCode && resultCode == myRquestCode){
            if(data != null){
                //获取到的是登录成功后返回的数据
                setResult(myRquestCode,data);
                finish();
            }
        }
    }
}

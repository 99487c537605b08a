/*
 * Runs a registration screen that creates an account either by account name and password or by
 * phone number with an SMS code, and hands a token back to the caller. onCreate reads the caller's
 * extras, then asks the server for the "app.sms.switch" config, whose answer sets registerType and
 * shows or hides the code fields. The SMS button validates input, starts a 90-second countdown and
 * requests a code. The register button validates by the current mode and posts a ReqRegisterBean.
 * On success the token goes into the result Intent under resultKey and the activity finishes.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.base.StatusBarBaseUtil;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.req.ReqSendSmsBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestRegister;
import com.galrera.framework.request.RequestSms;
import com.galrera.framework.util.ValidUtils;
import com.oblatia.rest_life.activity.WebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RegisterBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ic_close;
    private TextView yszc_txt, yhxy_txt;
    private CheckBox yszc_box;
    private EditText reg_phone, reg_password, reg_r_password,reg_sms_code;
    private View reg_sms_code_view;
    private TextView to_login;
    private Button reg_btn,reg_sms_btn;
    private PromptDialog promptDialog;
    /**
     * Filled from the launching Intent in onCreate and copied into every request bean and into the
     * WebViewActivity extras; appVersion, platform and channelNo become "" when absent, and
     * resultKey becomes "token".
     */
    private String appId, appVersion, platform, channelNo, resultKey;
    private LinearLayout reg_sms_code_layout;

    /**
     * Read from the "requestCode" extra (default 2457) and passed to setResult as the result code,
     * not as a request code.
     */
    private int myRquestCode;
    /**
     * Stays 0 until the config response arrives, so if that request fails or returns no entries,
     * toRegister validates in account/password mode.
     */
    private int registerType = 0; //0是账号密码注册 1是手机号验证码注册
    /**
     * Countdown seconds shared between usingTimer's task and the button label; each countdown
     * resets it to 90 before the first tick.
     */
    private int time = 60;
    private TimerTask mTimerTask;
    /**
     * Held so onDestroy can cancel the countdown; a new Timer replaces it on each send.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_base);
        StatusBarBaseUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarBaseUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        promptDialog = new PromptDialog(this);

        ic_close = findViewById(R.id.ic_close);
        ic_close.setOnClickListener(this);
        yszc_txt = findViewById(R.id.yszc_txt);
        yhxy_txt = findViewById(R.id.yhxy_txt);
        yszc_box = findViewById(R.id.yszc_box);
        reg_phone = findViewById(R.id.reg_phone);
        reg_password = findViewById(R.id.reg_password);
        reg_r_password = findViewById(R.id.reg_r_password);

        reg_sms_code_view = findViewById(R.id.reg_sms_code_view);
        reg_sms_code_layout = findViewById(R.id.reg_sms_code_layout);
        reg_sms_code = findViewById(R.id.reg_sms_code);
        reg_sms_btn = findViewById(R.id.reg_sms_btn);
        reg_sms_btn.setOnClickListener(this);

        reg_btn = findViewById(R.id.reg_btn);

        reg_btn.setOnClickListener(this);
        to_login = findViewById(R.id.to_login);
        to_login.setOnClickListener(this);


        // Extras are read before initSendSmsConfig runs, so the config request already carries
        // appId, appVersion and channelNo.
        try {
            appId = getIntent().getStringExtra("myAppId");
            myRquestCode = getIntent().getIntExtra("requestCode", 2457);
            resultKey = getIntent().getStringExtra("resultKey");
            appVersion = getIntent().getStringExtra("appVersion");
            platform = getIntent().getStringExtra("platform");
            channelNo = getIntent().getStringExtra("channelNo");
            // Empty or missing values are turned into "" so the request beans and WebView extras
            // never carry null for these three fields.
            if (StringUtils.isEmpty(appVersion)) {
                appVersion = "";
            }
            if (StringUtils.isEmpty(channelNo)) {
                channelNo = "";
            }
            if (StringUtils.isEmpty(platform)) {
                platform = "";
            }
            if (StringUtils.isEmpty(resultKey)) resultKey = "token";//返回的key

        } catch (Exception e) {
            e.printStackTrace();
        }

        initSendSmsConfig();

        // Both links open the same WebViewActivity and differ only in configKey and title, so the
        // page to show is chosen from the config key rather than passed as a URL.
        yszc_txt.setOnClickListener(v -> {
            Intent intent = new Intent(RegisterBaseActivity.this, WebViewActivity.class);
            intent.putExtra("configKey", "app.privacy.url");
            intent.putExtra("title", "隐私政策");
            intent.putExtra("appId", appId);
            intent.putExtra("channelNo", channelNo);
            intent.putExtra("appVersion", appVersion);
            startActivity(intent);
        });
        yhxy_txt.setOnClickListener(v -> {
            Intent intent = new Intent(RegisterBaseActivity.this, WebViewActivity.class);
            intent.putExtra("configKey", "app.protocol.url");
            intent.putExtra("title", "用户协议");
            intent.putExtra("appId", appId);
            intent.putExtra("channelNo", channelNo);
            intent.putExtra("appVersion", appVersion);
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.to_login) {
            finish();
        } else if (id == R.id.ic_close) {
            finish();
        } else if (id == R.id.reg_btn) {
            toRegister();
        } else if (id == R.id.reg_sms_btn) {
            // The code request needs a valid phone, the consent box, both password fields filled
            // and a password of at least 6 characters; the two passwords are not compared here,
            // only in toRegister.
            String phone = reg_phone.getText().toString();
            if (StringUtils.isEmpty(phone) || !ValidUtils.isPhone(phone)) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!yszc_box.isChecked()) {
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = reg_password.getText().toString();
            String r_password = reg_r_password.getText().toString();
            if (StringUtils.isEmpty(password) || StringUtils.isEmpty(r_password)) {
                Toast.makeText(RegisterBaseActivity.this, "密码不能为空长度6位以上", Toast.LENGTH_LONG).show();
                return;
            }
            if (password.length() < 6) {
                Toast.makeText(this, "请输入6位以上的密码", Toast.LENGTH_LONG).show();
                return;
            }
            // sendSmsCode starts the countdown itself
            sendSmsCode(phone);
        }
    }

    /**
     * Builds the request bean first, then validates by registerType and returns early with a toast
     * on the first failing rule. Mode 0 requires a numeric account, and mode 1 requires a phone
     * that passes ValidUtils.isPhone plus a non-empty SMS code. Both modes then require a password
     * of 6 or more characters that matches the confirmation before the request is sent.
     */
    private void toRegister() {
        try {
            if (!yszc_box.isChecked()) {
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }

            ReqRegisterBean bean = new ReqRegisterBean();
            bean.setAppId(appId);
            String password = reg_password.getText().toString();
            String r_password = reg_r_password.getText().toString();
            String phone = reg_phone.getText().toString();
            String smsCode = reg_sms_code.getText().toString();
            bean.setPhoneNumber(phone);
            bean.setPassWord(password);
            // The nickname is the phone or account string itself.
            bean.setNickName(phone);
            bean.setAppVersion(appVersion);
            bean.setChannelNo(channelNo);
            bean.setPlatform(platform);

            // The mode is sent as text, so SMS registration sends smsType "1".
            bean.setSmsType("" + registerType);
            bean.setSmsCode(smsCode);
            //1是手机号验证码注册

            if (registerType == 0) {
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password) || StringUtils.isEmpty(r_password)) {
                    Toast.makeText(RegisterBaseActivity.this, "账号和密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!ValidUtils.isNumber(phone)) {
                    Toast.makeText(this, "请输入11长度数字账号", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password) || StringUtils.isEmpty(r_password)) {
                    Toast.makeText(RegisterBaseActivity.this, "手机号、密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!ValidUtils.isPhone(phone)) {
                    Toast.makeText(RegisterBaseActivity.this, "手机号码不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(smsCode)) {
                    Toast.makeText(RegisterBaseActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (password.length() < 6) {
                Toast.makeText(this, "请输入6位以上的密码", Toast.LENGTH_LONG).show();
                return;
            }

            if (!StringUtils.equals(password, r_password)) {
                Toast.makeText(RegisterBaseActivity.this, "密码输入不一致，请重新输入", Toast.LENGTH_LONG).show();
            } else {
                // The loading dialog shown here is closed either in onResponse or in the outer
                // catch; onError replaces it with an error message instead.
                promptDialog.showLoading("注册中...");

                RequestRegister.getData(bean, new  StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("register", "onError: " + e);
                        promptDialog.showError("注册失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is unwrapped before the success check, and both the success
                        // and failure branches parse this unwrapped string.
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseBaseUtils.isSuccess(response)) {
                            RespLoginBean respLoginBean = new Gson().fromJson(response, RespLoginBean.class);
                            // A success response without data finishes nothing; the dialog is
                            // dismissed below and the user stays on the screen.
                            if (respLoginBean != null && respLoginBean.getData() != null) {
                                String token = respLoginBean.getData();


                                promptDialog.showSuccess("注册成功");

                                Intent intent = new Intent();
                                // The caller gets the token under resultKey, so a caller that
                                // passed no "resultKey" extra reads it as "token".
                                intent.putExtra(resultKey, token);
                                setResult(myRquestCode, intent);
                                finish();
                            }
                        } else {
                            // Failure bodies are parsed as RespCommon; the server message is shown
                            // when present, otherwise a generic retry message.
                            RespCommon result = new Gson().fromJson(response, RespCommon.class);
                            if (!StringUtils.isEmpty(result.getMsg())) {
                                Toast.makeText(RegisterBaseActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(RegisterBaseActivity.this, "请求异常,稍后重试", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs after both branches, including right after showSuccess and finish.
                        promptDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures before or while the request starts and dismisses the dialog in case
            // showLoading had already run.
            Log.e("register", "onError: " + e);
            promptDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Starts a countdown that ticks every 1000 ms with no initial delay. Each tick hops to the UI
     * thread, because TimerTask runs on the Timer's own thread and views may only change on the
     * main thread. The label shows the value and then decrements it: ticks 0 to 89 display 90 down
     * to 1 with the button disabled, and tick 90 sees 0, cancels the timer and re-enables the
     * button.
     */
    private void usingTimer() {
        time = 90;
        timer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {

                    if (time <= 0) {
                        timer.cancel();
                        reg_sms_btn.setEnabled(true);
                        reg_sms_btn.setText("发送验证码");
                    } else {
                        reg_sms_btn.setEnabled(false);
                        reg_sms_btn.setText(time + "秒后重发");
                    }
                    time--;
                });
            }
        };
        timer.schedule(mTimerTask, 0, 1000);
    }

    private void sendSmsCode(String mphone) {
        try {
            // The countdown starts before the request is built, so the button stays locked for the
            // full 90 seconds even when the request fails.
            usingTimer();
            ReqSendSmsBean sendSmsBean = new ReqSendSmsBean();
            sendSmsBean.setAppId(appId);
            sendSmsBean.setAppCode(appVersion);
            sendSmsBean.setChannelNo(channelNo);
            // The code type is always "0" here, independent of registerType.
            sendSmsBean.setSmsType("0");
            sendSmsBean.setPhone(mphone);
            sendSmsBean.setSign("YOUR_SMS_SIGN");
            sendSmsBean.setNonceStr("1686991278424");

            RequestSms.sendSmsCode(sendSmsBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors are only logged; the user sees no message and must wait for
                    // the countdown to end.
                    Log.e("register  sendSmsCode", "onError: " + e);

                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);

                    Log.d("register sendSmsCode", "onResponse: " + response);

                    if (ResponseBaseUtils.isSuccess(response)) {

                        Toast.makeText(RegisterBaseActivity.this, "验证码已发送", Toast.LENGTH_LONG).show();

                    } else {
                        RespCommon result = new Gson().fromJson(response, RespCommon.class);
                        // Failure messages are shown only when the response code is "9" and the
                        // message is non-empty; other failures are silent.
                        if (!StringUtils.isEmpty(result.getMsg()) && StringUtils.equals(result.getCode(), "9")) {
                            Toast.makeText(RegisterBaseActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("register sendSmsCode", "Exception: " + e.getMessage());
        }
    }

    //是否开启验证码注册
    private void initSendSmsConfig() {
        // The server reply decides the registration mode. Only the first config entry is read: a
        // value of "0" turns on SMS registration and shows the code input, and any other value
        // selects account/password mode and hides it. An empty or unparsable reply, or a request
        // error, leaves the mode and views unchanged.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(appId);
            reqConfig.setAppCode(appVersion);
            reqConfig.setChannelNumber(channelNo);
            reqConfig.setKeyword("app.sms.switch");


            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("register", "onError: " + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseBaseUtils.isSuccess(response)) {

                        // A null parse result, null data or an empty list each return without
                        // changing registerType.
                        ConfigBean infoBean = new Gson().fromJson(response, ConfigBean.class);
                        if (infoBean == null) return;
                        if (infoBean.getData() == null) {
                            return;
                        }
                        if (infoBean.getData().size() <= 0) {
                            return;
                        }
                        if ("0".equals(infoBean.getData().get(0).getConfigValue())) {
                            //手机号验证码注册，显示验证码输入框
                            registerType = 1;
                            // Both the code input row and its separator view are toggled together,
                            // and the phone hint changes to match the mode.
                            reg_sms_code_view.setVisibility(View.VISIBLE);
                            reg_sms_code_layout.setVisibility(View.VISIBLE);
                            reg_phone.setHint("请输入手机号码");

                        } else {
                            //账号密码注册，隐藏验证码输入框
                            registerType = 0;
                            reg_sms_code_view.setVisibility(View.GONE);
                            reg_sms_code_layout.setVisibility(View.GONE);
                            reg_phone.setHint("请输入11长度数字账号");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("register SmsConfig", "Exception: " + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        // The timer exists only after the first code request; cancelling it stops ticks that would
        // otherwise keep updating views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the UMShareAPI instance for this activity, after the
        // default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

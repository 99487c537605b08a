/*
 * Lets the user send feedback with a contact and a description, and opens the list of earlier
 * feedback. submitFeedBack checks that the contact is present and is a phone number or an email,
 * and that the description is present. It stops with an error prompt at the first failure. When
 * all checks pass, sendMsg runs half a second later, builds a ReqFeedBack with a device id,
 * channel number and token, and posts it. The callback clears the form and opens
 * FeedBackResultActivity only when the reply's code is 0. One prompt dialog is shared by the
 * validation errors, the loading spinner and the result messages.
 */
package com.oblatia.rest_life.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.request.RequsetFeedBack;
import com.galrera.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText  feedbackContact, feedbackComment;
    private TextView  feedbackSubmit, feedback_more_btn;
    private ImageView ivBack;
    private PromptDialog promptDialog;
    /**
     * The activity itself, kept so the anonymous network callback can start the result screen.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        context = this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            // Opens the list of earlier feedback without sending anything.
            case R.id.feedback_more_btn: {
                startActivity(new Intent(this, FeedBackResultActivity.class));
                break;
            }
        }
    }

    /**
     * Back uses the same finish with transition as the back icon.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * 提交问题反馈
     */
    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        }

        String contact = feedbackContact.getText().toString();
        // The contact must pass at least one of the two checks, either phone or email.
        if (!ValidUtils.isPhone(contact) && !ValidUtils.isEmail(contact)) {
            promptDialog.showError("请输入正确的联系方式");
            return;
        }

        if ((TextUtils.isEmpty(feedbackComment.getText()))) {
            promptDialog.showError("意见描述不能为空");
            return;
        }
        // The Handler is created on the calling thread, which is the main thread when called from
        // onClick, so sendMsg runs there about 500 ms later.
        new Handler().postDelayed(() -> sendMsg(), 500);
    }

    private void sendMsg() {
        try {
            // The loading prompt stays up until a callback dismisses it.
            promptDialog.showLoading("提交中...");
            ReqFeedBack req = new ReqFeedBack();

            req.setApp_id("rest_life");
            req.setPhone_num(feedbackContact.getText().toString());
            req.setFeed_back(feedbackComment.getText().toString());
            // The stored app_aoid value is used as the device id when it is not empty; otherwise
            // the device UUID is used.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String imei =  SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(imei)) {
                req.setImei(imei);
            } else {
                req.setImei(uuid);
            }
            req.setAppId("rest_life");
            req.setAppCode("1.0.1");
            // Falls back to a fixed default when no channel number is stored.
            req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            req.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.addData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // The loading prompt is dismissed before the failure message is shown.
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                }

                @Override
                public void onResponse(String response, int i) {
                    promptDialog.dismiss();
                    // The reply is unwrapped first, and an empty unwrapped body counts as failure.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (!EmptyUtils.isEmpty(realResponse)) {
                        JsonObject obj = new Gson().fromJson(realResponse, JsonObject.class);
                        // Only a code of 0 counts as success. The fields are cleared, so returning
                        // from the list screen shows an empty form.
                        if (obj.get("code").getAsInt() == 0) {
                            promptDialog.showSuccess("反馈成功");
                            feedbackContact.setText("");
                            feedbackComment.setText("");
                            Intent intent = new Intent(context, FeedBackResultActivity.class);
                            startActivity(intent);
                        } else {
                            promptDialog.showError("反馈失败");
                        }
                    } else {
                        promptDialog.showError("反馈失败");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request shows the same failure message.
            promptDialog.showError("反馈失败");
        }
    }
}

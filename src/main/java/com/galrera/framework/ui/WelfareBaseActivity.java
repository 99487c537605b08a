/*
 * Runs a screen where the user enters a phone number, picks WeChat Pay or Alipay, and pays for the
 * first product the server returns. onCreate binds the views, reads the launch extras and starts
 * the product request. The confirm button validates the number and opens the payment sheet.
 * Confirming there checks the number with the server through toCheckMobile, and only then does
 * toPay create an order and hand it to the chosen pay SDK. The steps share rechageList, payType,
 * mobile and the appId, token and channelNumber read from the Intent.
 */
package com.galrera.framework.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.base.StatusBarBaseUtil;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqCheckMobile;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.bean.resp.RespRechageBean;
import com.galrera.framework.component.JustifyTextView;
import com.galrera.framework.pay.alipay.AlipayUtils;
import com.galrera.framework.pay.alipay.NotifyListener;
import com.galrera.framework.pay.wxpay.WXPayUtil;
import com.galrera.framework.request.RequestCheckMoblieConfig;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.ValidUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * The activity is its own click listener, so every view registered in initView is routed through
 * the single id switch in onClick.
 */
public class WelfareBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "WelfareBaseActivity";

    /**
     * Intent extra keys read by initParams. A caller starting this screen puts the title,
     * description, token, app id and channel number under these names.
     */
    public static String sourceTitle_val = "sourceTitle";
    public static String sourceItemDesc_val = "sourceItemDesc";
    public static String token_val = "token";
    public static String appId_val = "myAppId";
    public static String channelNumber_val = "channelNumber";

    /**
     * Starts empty and is replaced in the product callback. Only element 0 is ever read: by the
     * size check in confirmWelfare, and by toCheckMobile and toPay.
     */
    private List<RechageBean> rechageList = new ArrayList<RechageBean>();
    private ImageView ivBack;
    private Context mcontext;
    private TextView page_title;
    private JustifyTextView tv_desc;
    private EditText mobile_text;
    private ImageView confirm_btn;
    private TextView cancel_pay_btn;
    private TextView confirm_pay_btn;
    private FrameLayout rechage_wxpay_btn;
    private FrameLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    private ScrollView reading_choices_scroll;
    private RelativeLayout select_pay_item;
    private ImageView to_pay_img;
    private TextView to_pay_desc;

    private String token;
    private String appId;
    private String channelNumber;
    /**
     * 1 selects WeChat Pay and 2 selects Alipay, the values that updatePayBtnCss and toPay branch
     * on. It defaults to 1, so WeChat is used if the user never taps an option.
     */
    private int payType = 1;
    /**
     * Set only by confirmWelfare after validation and read when confirm_pay_btn fires. Editing the
     * field afterwards without tapping confirm again does not change the number that is sent.
     */
    private String mobile = "";
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_base);

        // Shared by every error prompt in the validation and network callbacks below.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        mcontext = this;

        initView();
        // Registers with WeChat before any WXPayUtil.startPay in toPay can run.
        WXPayUtil.registerApp(this);

    }

    private void initView() {
        StatusBarBaseUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarBaseUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        page_title = findViewById(R.id.page_title);
        tv_desc = findViewById(R.id.tv_desc);
        // Must run after page_title and tv_desc are bound, because it writes into them. It must
        // also run before getProductDataList, which sends appId.
        initParams();
        to_pay_img = findViewById(R.id.to_pay_img);
        to_pay_img.setOnClickListener(this);
        mobile_text = findViewById(R.id.mobile_text);
        mobile_text.setOnClickListener(this);
        confirm_btn = findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        select_pay_item = findViewById(R.id.select_pay_item);
        select_pay_item.setOnClickListener(this);

        cancel_pay_btn = findViewById(R.id.cancel_pay_btn);
        cancel_pay_btn.setOnClickListener(this);
        confirm_pay_btn = findViewById(R.id.confirm_pay_btn);
        confirm_pay_btn.setOnClickListener(this);

        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_alipay_btn.setOnClickListener(this);

        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);

        reading_choices_scroll = findViewById(R.id.reading_choices_scroll);

        to_pay_desc = findViewById(R.id.to_pay_desc);
        getProductDataList();
    }

    /**
     * Each extra overwrites its field only when non-empty, so a missing extra leaves token, appId
     * or channelNumber null. toCheckMobile later refuses to continue when appId or channelNumber
     * is empty.
     */
    private void initParams() {

        try {
            String sourceTitle = this.getIntent().getStringExtra(sourceTitle_val);
            if (!TextUtils.isEmpty(sourceTitle)) {
                page_title.setText(sourceTitle);
            }

            String sourceDesc = this.getIntent().getStringExtra(sourceItemDesc_val);
            Log.d(TAG, "sourceDesc = " + sourceDesc);
            if (!TextUtils.isEmpty(sourceDesc)) {
                tv_desc.setText(sourceDesc);
            }

            String token_t = this.getIntent().getStringExtra(token_val);
            if (!TextUtils.isEmpty(token_t)) {
                this.token = token_t;
            }

            String appId_t = this.getIntent().getStringExtra(appId_val);
            if (!TextUtils.isEmpty(appId_t)) {
                this.appId = appId_t;
            }

            String channelNumber = this.getIntent().getStringExtra(channelNumber_val);
            if (!TextUtils.isEmpty(channelNumber)) {
                this.channelNumber = channelNumber;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.to_pay_img) {
            // Scrolls the form to a fixed vertical offset and focuses the phone field, so the user
            // lands on the number input.
            reading_choices_scroll.scrollTo(0, 850);
            mobile_text.requestFocus();
        } else if (id == R.id.mobile_text) {
            // Tapping the phone field closes the payment sheet, so the sheet never stays open over
            // an edit.
            select_pay_item.setVisibility(View.GONE);
        } else if (id == R.id.confirm_btn) {
            confirmWelfare();
        } else if (id == R.id.rechage_alipay_btn) {
            // The icon and payType change together; the icons are the only visible sign of which
            // branch toPay will take.
            updatePayBtnCss(2);
            payType = 2;
        } else if (id == R.id.rechage_wxpay_btn) {
            updatePayBtnCss(1);
            payType = 1;
        } else if (id == R.id.cancel_pay_btn) { // 取消
            select_pay_item.setVisibility(View.GONE);
        } else if (id == R.id.confirm_pay_btn) {  // 确认支付
            // Closes the sheet before the asynchronous check starts and passes the number that
            // confirmWelfare stored.
            select_pay_item.setVisibility(View.GONE);
            toCheckMobile(payType, mobile);
        }
    }

    /**
     * Loads the select drawable into the chosen option and the unchecked drawable into the other.
     * Any value other than 2 shows WeChat as selected; for example, 0 and 1 look the same.
     */
    private void updatePayBtnCss(int type) {
        if (type == 1) {
            Glide.with(this).load(R.drawable.select_base).into(this.rechage_wxpay_img);
            Glide.with(this).load(R.drawable.unchecked_base).into(this.rechage_alipay_img);
        } else if (type == 2) {
            Glide.with(this).load(R.drawable.select_base).into(this.rechage_alipay_img);
            Glide.with(this).load(R.drawable.unchecked_base).into(this.rechage_wxpay_img);
        }
        else {
            Glide.with(this).load(R.drawable.select_base).into(this.rechage_wxpay_img);
            Glide.with(this).load(R.drawable.unchecked_base).into(this.rechage_alipay_img);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets any activity return transition play instead of closing the screen at once.
        supportFinishAfterTransition();
    }

    /**
     * Requests products of use type 1 for appId asynchronously. On a success response with code
     * "0" and non-null data, it replaces rechageList. It then shows the first item's description
     * in to_pay_desc and its remark in tv_desc, overriding the description from the Intent.
     * Network errors are only logged, which leaves rechageList empty, so confirmWelfare will stop
     * with its no-product prompt.
     */
    public void getProductDataList() {

        try {

            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType("1");
            reqRechageBean.setAppId(appId);

            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    // The body is unwrapped first so that both isSuccess and the Gson parse see
                    // the same text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Boolean isSunccess = ResponseBaseUtils.isSuccess(response);
                    if (isSunccess) {
                        RespRechageBean respRechageBean = new Gson().fromJson(response, RespRechageBean.class);
                        if (respRechageBean != null && "0".equals(respRechageBean.getCode())) {
                            if (respRechageBean.getData() != null) {
                                // Replaced even when the server returns an empty list. In that
                                // case the labels keep their current text, and confirmWelfare
                                // blocks payment.
                                rechageList = respRechageBean.getData();

                                if (rechageList != null && rechageList.size() > 0) {
                                    RechageBean rechage = rechageList.get(0);
                                    String description = rechage.getDescription();
                                    String remark = rechage.getRemark();
                                    // A description or remark made only of whitespace counts as
                                    // empty, so the existing label text is kept.
                                    if (!StringUtils.isTrimEmpty(description)) {
                                        to_pay_desc.setText(description);
                                    }
                                    if (!StringUtils.isTrimEmpty(remark)) {
                                        tv_desc.setText(remark);
                                    }
                                }
                            }
                        }

                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    private void confirmWelfare() {

        // Emptiness is checked first, so ValidUtils.isPhone only ever sees non-empty text.
        if (TextUtils.isEmpty(mobile_text.getText())) {
            promptDialog.showError("请填写手机号码");
            return;
        }

        mobile = mobile_text.getText().toString();
        boolean isMobileTrue = ValidUtils.isPhone(mobile);
        if (!isMobileTrue) {
            promptDialog.showError("请填写正确手机号码");
            return;
        }

        // Blocks opening the sheet until the product request has produced at least one item,
        // because the pay steps read element 0.
        if (rechageList == null || rechageList.size() == 0) {
            promptDialog.showError("获取不到支付产品");
            return;
        }

        // Clears focus and hides the keyboard before showing the sheet, so the keyboard does not
        // cover it.
        mobile_text.clearFocus();
        hideKeyboard(mobile_text);
        select_pay_item.setVisibility(View.VISIBLE);
    }

    /**
     * Checks appId and channelNumber locally and shows a long toast for whichever is empty first.
     * It then sends the number, the first product id, appId and token to the server. Only response
     * code "0" leads to toPay with the same payType and mobile. Any thrown exception ends in the
     * generic payment-failure prompt.
     */
    private void toCheckMobile(int payType, String mobile) {

        try {

            if (StringUtils.isEmpty(appId)) {
                Toast.makeText(this, "应用编号为空", Toast.LENGTH_LONG).show();
                return;
            }

            if (StringUtils.isEmpty(channelNumber)) {
                Toast.makeText(this, "渠道号为空", Toast.LENGTH_LONG).show();
                return;
            }

            RechageBean rechageBean  = rechageList.get(0);

            ReqCheckMobile reqCheckMobile = new ReqCheckMobile();
            reqCheckMobile.setMobile(mobile);
            // Appending "" turns the product id into text for this request; toPay passes the same
            // id unchanged to ReqOrderBean.
            reqCheckMobile.setProductId(rechageBean.getProductId() + "");
            reqCheckMobile.setAppId(appId);
            reqCheckMobile.setToken(token);
            RequestCheckMoblieConfig.getData(reqCheckMobile,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                    promptDialog.showError("支付失败，请稍后重试");
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.d(TAG, "getPrepayId success=====" + s);
                    s = ResponseBaseUtils.getRealResponse(s);

                    // An empty body after unwrapping is treated as a failed request.
                    if (EmptyUtils.isNotEmpty(s)) {
                        RespCommon respCommon = new Gson().fromJson(s, RespCommon.class);

                        if (respCommon != null && "0".equals(respCommon.getCode())){
                            toPay(payType, mobile);
                        }else {
                            promptDialog.showError(EmptyUtils.isNotEmpty(respCommon.getMsg()) ? respCommon.getMsg() : "请求异常");
                        }
                    }else {
                        promptDialog.showError("请求异常");
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Builds the order request from the same first product, adding channelNumber, which the mobile
     * check does not send. On code "0" it starts WeChat Pay or Alipay according to payType.
     */
    private void toPay(int payType, String mobile) {

        try {

            RechageBean rechageBean  = rechageList.get(0);

            ReqOrderBean reqOrderBean = new ReqOrderBean();
            reqOrderBean.setPayType(payType);
            reqOrderBean.setMobile(mobile);
            reqOrderBean.setProductId(rechageBean.getProductId());
            reqOrderBean.setAppId(appId);
            reqOrderBean.setToken(token);
            reqOrderBean.setChannelNumber(channelNumber);
            RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                    promptDialog.showError("支付失败，请稍后重试");
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.d(TAG, "getPrepayId success=====" + s);
                    s = ResponseBaseUtils.getRealResponse(s);

                    if (EmptyUtils.isNotEmpty(s)) {
                        RespCommon respCommon = new Gson().fromJson(s, RespCommon.class);

                        if (respCommon != null && "0".equals(respCommon.getCode())) {
                            // The same text is parsed twice: first as RespCommon to read the code,
                            // then as RespOrderBean to get the order data passed to the pay SDK.
                            RespOrderBean orderBean = new Gson().fromJson(s, RespOrderBean.class);

                            // Only 1 and 2 start a payment; any other payType leaves a successful
                            // order response without a payment call.
                            if(payType == 1) {
                                WXPayUtil.startPay(orderBean, rechageBean);
                            } else if(payType == 2) {
                                // The Alipay helper takes this activity and a listener; the result
                                // of the payment comes back through success or error.
                                AlipayUtils aliUtils = new AlipayUtils(WelfareBaseActivity.this,new NotifyListener() {
                                    @Override
                                    public void success(Object result) {

                                        // Reports the order's prepay id back through notifyOrder
                                        // before telling the user the payment succeeded.
                                        AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());

                                        new XPopup.Builder(mcontext).asConfirm("提示", "支付成功", "",
                                                "确定", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }, false).show();
                                    }

                                    @Override
                                    public void error(Object result) {
                                        new XPopup.Builder(mcontext).asConfirm("提示", "支付失败", "",
                                                "确定", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }, false).show();
                                    }
                                });
                                // Called only after the listener is attached, so the result is
                                // delivered to the dialogs above.
                                aliUtils.startPay(orderBean, rechageBean);
                            }

                        }else {
                            promptDialog.showError(respCommon.getMsg());
                        }
                    }else {
                        // An empty order response shows both the error prompt and a confirm
                        // dialog.
                        promptDialog.showError("支付异常");
                        new XPopup.Builder(mcontext).asConfirm("提示", "支付异常,请稍微重试", "",
                                "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Static helper that hides the keyboard using the window token of the given view. It does
     * nothing if the input method service is unavailable.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

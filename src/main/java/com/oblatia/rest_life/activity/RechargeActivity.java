/*
 * Runs a membership purchase screen. It loads recharge plans from the server into a horizontal
 * list, lets the user pick a plan and a payment channel, and places an order once the agreement
 * box is ticked and the user is logged in. currentPosition and payType are shared state: the first
 * plan load, item taps and channel taps set them, and toPay reads them. An order response either
 * opens a web payment page, starts the WeChat helper or starts the Alipay helper. Each path then
 * calls getUserInfo to refresh the cached membership data, and login and web-payment results come
 * back through onActivityResult by request code.
 */
package com.oblatia.rest_life.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.adapter.RechageProductDataAdapter;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.bean.resp.RespRechageBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.pay.alipay.AlipayUtils;
import com.galrera.framework.pay.alipay.NotifyListener;
import com.galrera.framework.pay.wxpay.WXPayUtil;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Serves as the click listener for the back arrow, both payment channel buttons and the confirm
 * button, all registered in initView.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";

    private ImageView ivBack;

    private RecyclerView rechageRecView;
    private RechageProductDataAdapter rechageAapter;
    /**
     * Passed to the adapter at construction. The item listener, the first-plan setup and toPay all
     * read plans from this list by index.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Index of the chosen plan. It starts at 0, so toPay orders the first plan until the user taps
     * another one.
     */
    private int currentPosition = 0;
    //微信支付按钮
    private FrameLayout rechage_wxpay_btn;
    private FrameLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img, rechage_alipay_img;
    private LinearLayout pay_confirm_btn;
    private TextView pay_price;
    private PromptDialog promptDialog;
    //用户昵称
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    private String vipDaysString = "会员到期时间还剩%s天";

    private Context mcontext;
    private Activity mActivity;
    private AppCompatCheckBox box;
    private TextView renewalDescription;
    private TextView tvService;
    private TextView to_auto;
    /**
     * Channel sent with the order; per the comment in toPay, 1 runs the WeChat branch and 2 the
     * Alipay branch. It defaults to 1 and is overwritten by channel clicks and by the plan layout
     * rules, so whichever of these ran last decides.
     */
    private int payType = 1;

    /**
     * Has one %s slot, filled with Double.valueOf of the plan's single amount. For example, a
     * single amount of "10" prints as 10.0 and "9.9" prints as 9.9.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Created before anything else because toPay and its catch block use it to show error
        // prompts.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        mcontext = this;
        mActivity = this;
        //注册微信
        WXPayUtil.registerApp(this);
        //初始化
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        // 找到 RecyclerView
        rechageRecView = findViewById(R.id.rechage_rec_view);
        // 设置 RecyclerView 的布局管理器
        StaggeredGridLayoutManager ms = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

        // The request only starts here. Its callback uses pay_price and the payment views found
        // further down, so it relies on the response being delivered after initView has returned.
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        getProductDataList();
        rechageRecView.setLayoutManager(ms);
        rechageRecView.setAdapter(rechageAapter);
        // The lambda parameter shadows the field. The bounds check means only an index that exists
        // in rechageList is ever stored.
        rechageAapter.setOnItemClickListener(currentPosition -> {
            try {
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    this.currentPosition = currentPosition;
                    // Unticks the agreement box on every plan change, so toPay refuses to proceed
                    // until the user ticks it again for the new plan.
                    box.setChecked(false);
                    RechageBean rechageBean = rechageList.get(this.currentPosition);
                    //刷新价格
                    pay_price.setText("（￥" + rechageBean.getSalePrice() + "）");
                    // Sign type 1 plans get the renewal layout: WeChat is hidden, Alipay is
                    // selected when its config flag is set, and the renewal link and formatted
                    // text replace the service link. If the Alipay flag is off, payType keeps its
                    // previous value.
                    if(rechageBean.getSignType() != null && rechageBean.getSignType() == 1){
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select_s);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean.getSingleAmount())));
                    }else{
                        // WeChat is selected only when either WeChat flag is set. Otherwise
                        // payType and both icons stay as the previous plan left them, while the
                        // renewal views are still hidden.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select_s);
                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                // Any exception during the refresh is printed, and the views keep whatever changes
                // were made before it was thrown.
                e.printStackTrace();
            }

        });

        // These are looked up after the item listener is registered. That is fine because the
        // listener only runs on a tap, after initView has finished.
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        pay_price = findViewById(R.id.pay_price);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);

        box = findViewById(R.id.box);
        renewalDescription = findViewById(R.id.renewalDescription);
        tvService = findViewById(R.id.tvService);
        to_auto = findViewById(R.id.to_auto);
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both policy links open CommentActivity with a title and a keyword string. What
                // the keyword loads is decided by that activity.
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("keyword", "app.protocol.url"));
            }
        });
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The renewal agreement URL is read from SPUtils at click time. If none is stored,
                // the empty default sends the user to AutoActivity instead of the web page.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
                } else {
                    startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("app.renewal.agreement"))
                            .putExtra("title", "自动续订协议"));
                }
            }
        });
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also reads the URL at click time, so a value stored after this screen opened is
                // still used.
                startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                        .putExtra("frequentlyBoole", true)
                        .putExtra("url", SPUtils.getInstance().getString("app.vip.service.protocol"))
                        .putExtra("title", "会员服务协议"));
            }
        });

    }

    // 按钮点击触发的方法
    @Override
    public void onClick(View v) {
        // Channel clicks change only the icons and payType. Confirm passes the current payType to
        // toPay, so the latest plan selection or channel click decides the channel.
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                // The back arrow and the system back key both finish through
                // supportFinishAfterTransition, so any return transition still plays.
                supportFinishAfterTransition();
                break;
            case R.id.rechage_wxpay_btn:
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.pay_confirm_btn:
                toPay(payType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Loads the icons through Glide, using select_s1 as the unselected icon, whereas the plan
     * layout code sets unchecked directly. Any value other than 2 draws WeChat as selected.
     */
    private void updatePayBtnCss(int payType) {
        Integer selectIcon = R.mipmap.select_s;
        Integer unsSelectIcon = R.mipmap.select_s1;
        if (payType == 1) {
            Glide.with(this).load(selectIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unsSelectIcon).into(rechage_alipay_img);
        } else if (payType == 2) {
            Glide.with(this).load(selectIcon).into(rechage_alipay_img);
            Glide.with(this).load(unsSelectIcon).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(selectIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unsSelectIcon).into(rechage_alipay_img);
        }
    }

    //获取更新 充值方案列表 ，然后判断显示样式 是否加入 方案本身标识
    public void getProductDataList() {
        // Requests the plans with use type "0". A network error is only logged and the list stays
        // empty; toPay then throws on index 0 and its catch shows the failure prompt.
        try {
            ReqRechageBean reqUser = new ReqRechageBean();
            reqUser.setUseType("0");
            reqUser.setAppId("rest_life");
            //请求服务
            RequestGetProductInfo.getData(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    // The raw body is unwrapped first, and both the success check and the Gson
                    // parse work on the unwrapped string.
                    String data = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(data)) {
                        RespRechageBean rechargeList = new Gson().fromJson(data, RespRechageBean.class);
                        // A missing or empty plan list leaves the adapter, the price and the
                        // payment views untouched.
                        if (rechargeList.getData() != null && rechargeList.getData().size() > 0) {
                            rechageAapter.updateData(rechargeList.getData());
                            // Reads the first plan back from rechageList right after updateData,
                            // so this step depends on that list holding the new data.
                            RechageBean rechageBean = rechageList.get(0);
                            pay_price.setText("（￥" + rechageBean.getSalePrice() + "）");
                            // Applies the same layout rules as the item listener, for the initial
                            // selection at index 0. Both copies must be changed together to keep
                            // the behaviour consistent.
                            if(rechageBean.getSignType() != null && rechageBean.getSignType() == 1){
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s);
                                }
                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setVisibility(View.VISIBLE);

                                renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean.getSingleAmount())));
                            }else{
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select_s);
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                                }
                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or sending the request. Errors inside
            // the callbacks are not caught here.
            Log.e(TAG, "h返回:" + e);
        }

    }

    //更新 价格显示
    private void updatePriceDesc(RechageBean rechageBean) {
        pay_price.setText("¥" + "(" + rechageBean.getSalePrice() + ")");
        BigDecimal a = new BigDecimal(rechageBean.getPrice());
        BigDecimal b = new BigDecimal(rechageBean.getSalePrice());
        BigDecimal saleDiscountValue = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    //去支付
    private void toPay(int payType) {

        try {
            // Fetched before any check, so an empty list throws here and ends in the catch block
            // with its failure prompt.
            RechageBean rechageBean = rechageList.get(currentPosition);

            //支付
            if (!box.isChecked()) {
                // Keeps the confirm button enabled so the user can tap again after ticking the
                // box.
                pay_confirm_btn.setEnabled(true);
                Toast.makeText(RechargeActivity.this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // A logged-out user is sent to the login screen. The order is not retried after login;
            // onActivityResult only refreshes user info, so the user has to tap confirm again.
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }

                // Builds the order only for an index inside the list, using the current payType,
                // the plan's product id and the stored token.
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    ReqOrderBean reqOrder = new ReqOrderBean();
                    reqOrder.setPayType(payType);
                    reqOrder.setProductId(rechageBean.getProductId());
                    reqOrder.setAppId("rest_life");
                    reqOrder.setToken(ResponseUtils.getUserToken());
                    // The channel number comes from SPUtils, with a fixed default when none is
                    // stored.
                    reqOrder.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));//获取渠道号

                    //请求服务
                    RequestGetOrderInfo.getData(reqOrder, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged; no dialog is shown to the user.
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            response = ResponseBaseUtils.getRealResponse(response);
                            Log.d(TAG, "getPrepayId success=====" + response);
                            if (EmptyUtils.isNotEmpty(response)) {
                                RespCommon common = new Gson().fromJson(response, RespCommon.class);
                                // Code "0" means success. Any other code shows the server message
                                // in a single-button dialog, and nothing further happens.
                                if (common == null || !"0".equals(common.getCode())) {
                                    new XPopup.Builder(mcontext).asConfirm("提示", common.getMsg() + "", "", "确定"
                                            , new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, false).show();
                                    return;
                                }
                                // The same response is parsed a second time, as the order type,
                                // once the common code check has passed.
                                RespOrderBean orderBean = new Gson().fromJson(response, RespOrderBean.class);
                                // 1-微信支付，2-支付宝支付
                                if (payType == 1) {
                                    //微信H5支付
                                    if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                        Intent i = new Intent(mActivity, PayWebBaseActivity.class);
                                        i.putExtra("appId", "rest_life");
                                        i.putExtra("title", "正在支付...");
                                        i.putExtra("url", orderBean.getData().getMwebUrl());
                                        i.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                        i.putExtra("domain", orderBean.getData().getPayDomain());
                                        // The same request code goes into an extra and into
                                        // startActivityForResult. onActivityResult matches it to
                                        // refresh user info when the page returns.
                                        i.putExtra("requestCode", 2184);
                                        i.putExtra("resultKey", "resultKey");
                                        startActivityForResult(i, 2184);
                                    } else {
                                        WXPayUtil.startPay(orderBean, rechageBean);
                                    }
                                    // Runs right after payment is launched, before the user has
                                    // finished paying. For the web page, a second refresh happens
                                    // in onActivityResult.
                                    getUserInfo();
                                } else if (payType == 2) {
                                    //支付宝支付
                                    AlipayUtils aliPay = new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                        @Override
                                        public void success(Object obj) {
                                            //通知服务端处理订单
                                            AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                            //更新登录信息
                                            ResponseUtils.updateLogin();
                                            new XPopup.Builder(mcontext).asConfirm("提示", "支付成功", "", "确定"
                                                    , new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false).show();
                                            getUserInfo();
                                        }

                                        @Override
                                        public void error(Object obj) {
                                            // A failure only shows a dialog. No server call or
                                            // refresh is made.
                                            new XPopup.Builder(mcontext).asConfirm("提示", "支付失败", "", "确定"
                                                    , new OnConfirmListener() {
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
                                    // Unlike the WeChat path, the Alipay result arrives through
                                    // the listener passed to this helper, and getUserInfo runs
                                    // only on success.
                                    aliPay.startPay(orderBean, rechageBean);
                                }
                            } else {
                                // Reached when the unwrapped response is empty. It shows a retry
                                // notice in a single-button dialog.
                                new XPopup.Builder(mcontext).asConfirm("提示", "支付异常,请稍微重试", "", "确定"
                                        , new OnConfirmListener() {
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
                }

            } else {
                // The login screen reports back under request code 2457.
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the whole method, including a failed list read, ends here with a
            // generic failure prompt.
            promptDialog.showError("支付失败，请稍后重试");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI before the request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Login result: a non-empty resultKey extra is stored as the user token, and then the
        // profile is fetched.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Web payment result: any returned intent triggers a refresh, whatever the result code is.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    唤起登录界面
     */
    public void authLogin() {
        Intent i = new Intent(RechargeActivity.this, LoginBaseActivity.class);
        // These extras tell LoginBaseActivity the app id, request code and result key name. The
        // token comes back under that key and is read in onActivityResult.
        i.putExtra("myAppId", "rest_life");
        i.putExtra("requestCode", 2457);
        i.putExtra("resultKey", "resultKey");
        i.putExtra("appVersion", "1.0.1");
        i.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));//获取渠道号
        i.putExtra("platform", "android");
        startActivityForResult(i, 2457);
    }

    private void getUserInfo(){
        try{
            // Does nothing when the user is logged out.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("rest_life");
                reqUser.setToken(ResponseUtils.getUserToken());
                //请求服务
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network error clears the local login state.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo resp:" + response);
                        String data = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(data)) {
                            // On success the name, avatar, user type and end date are cached
                            // through ResponseUtils. Other screens read them from there.
                            RespUserInfoBean userInfoBean = new Gson().fromJson(data, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo user = userInfoBean.getData();
                            ResponseUtils.setUserName(user.getUserName());
                            ResponseUtils.setUserAvatar(user.getAvatar());
                            ResponseUtils.setUserType(user.getUserType());
                            ResponseUtils.setExpiresDate(user.getEndDate());
                        }
                    }
                });
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        // Refetches only when the update flag is set. The flag is then cleared even if the user is
        // logged out, so later resumes do not refetch.
        if(ResponseUtils.isUserDataUpdate()){
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            }
            ResponseUtils.clearUserDataUpdate();
        }

        super.onResume();
    }

}

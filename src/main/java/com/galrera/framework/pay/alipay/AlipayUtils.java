/*
 * Builds signed order strings for the Alipay SDK from order data, runs the blocking payment call
 * on a worker thread, and turns the returned result map into a success or error report. Both pay
 * and startPay fill a bean, flatten and sign it through OrderInfoUtil, then post the SDK result as
 * message 1 to the shared handler. The handler reports to the listener given at construction, or
 * shows a dialog on the activity when no listener was given. A separate static helper sends an
 * order status to the server.
 */
package com.galrera.framework.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.req.ReqOrderNotifyBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestOrderNotify;
import com.galrera.framework.util.EmptyUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AlipayUtils {
    private static String TAG = "PayUtils";
    private Activity activity;
    private NotifyListener notifyListener;
    /**
     * Created with the instance, so the no-argument Handler constructor binds it to the
     * constructing thread's Looper; worker threads send results here, so the listener calls and
     * dialogs run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("AlipayUtils", payResult.toString());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (notifyListener != null) {
                            notifyListener.success(payResult.getResult());
                        } else {
                            showAlert(activity, "支付成功:" + payResult.getResult());
                        }
                    } else {
                        if (notifyListener != null) {
                            notifyListener.error(payResult);
                        } else {
                            showAlert(activity, "支付失败:" + payResult);
                        }
                    }
                    break;
                }
                // Authorization counts as successful only when both the status "9000" and the
                // result code "200" match; any other combination, including a missing code, goes
                // to the error branch with the whole AuthResult.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        if (notifyListener != null) {
                            notifyListener.success(authResult);
                        } else {
                            showAlert(activity, "授权成功:" + authResult);
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (notifyListener != null) {
                            notifyListener.error(authResult);
                        } else {
                            showAlert(activity, "授权失败:" + authResult);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * The activity hosts the SDK task and any alert dialog; the listener may be null, which
     * switches all reporting to dialogs.
     */
    public AlipayUtils(Activity activity, NotifyListener notifyListener) {
        this.activity = activity;
        this.notifyListener = notifyListener;
    }

    public void pay(AlipayBean payBean) {
        // The configured RSA2 key is used for signing when it is non-empty; the caller's bean goes
        // to OrderInfoUtil as given.
        boolean rsa2 = (InitPayConfig.RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap(payBean);
        String orderParam = OrderInfoUtil.buildOrderParam(params);

        String privateKey = rsa2 ? InitPayConfig.RSA2_PRIVATE : "";

        String sign = OrderInfoUtil.getSign(params, privateKey, rsa2);
        // The signature is appended after the flattened parameters as the last query segment.
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // payV2 blocks until the user finishes, so it runs off the calling thread; each call
        // starts a new thread.
        payThread.start();
    }

    /**
     * Fills the bean from a server order response: the amount in cents, the prepay id as the trade
     * number, and optional key and app id overrides, each falling back to InitPayConfig.
     */
    public void startPay(RespOrderBean respOrderBean, RechageBean goodsBean) {
        AlipayBean alipayBean = new AlipayBean();
        // getTotalFee is read as cents, so "1999" becomes "19.99".
        alipayBean.setTotal_amount(changeTotalFee(respOrderBean.getData().getTotalFee()));
        alipayBean.setOut_trade_no(respOrderBean.getData().getPrepayid());

        //当没有提供产品名称时，默认为充值
        alipayBean.setSubject(!StringUtils.isEmpty(goodsBean.getName())?goodsBean.getName():"充值");
        String key = InitPayConfig.RSA2_PRIVATE;
        // A key in the response replaces the configured one and is also the key used for signing
        // below.
        if(EmptyUtils.isNotEmpty(respOrderBean.getData().getPaykey())){
            key = respOrderBean.getData().getPaykey();
        }
        alipayBean.setPrivateKey(key);
        // Agreement-signing parameters are attached only when the product's sign type is 1 and the
        // response carries an agreement number; otherwise a plain payment order is built.
        if (goodsBean.getSignType() != null && goodsBean.getSignType() == 1&&!StringUtils.isEmpty(respOrderBean.getData().getAgreementNo())){
            alipayBean.setProduct_code("CYCLE_PAY_AUTH");
            Map map = new HashMap();
            map.put("personal_product_code","CYCLE_PAY_AUTH_P");
            map.put("sign_scene","INDUSTRY|DIGITAL_MEDIA");
            map.put("external_agreement_no",respOrderBean.getData().getAgreementNo());
            map.put("external_logon_id","");
            Map<String,String> access = new HashMap();
            access.put("channel","ALIPAYAPP");
            map.put("access_params",access);
            Map rule = new HashMap();
            rule.put("period_type",goodsBean.getPeriodType());
            rule.put("period",goodsBean.getPeriod().intValue()+"");
            // execute_time is today plus getExecuteTime days, so 1 gives tomorrow's date;
            // single_amount is the amount's string form rounded to two decimals.
            rule.put("execute_time",changeDate(goodsBean.getExecuteTime()));
            rule.put("single_amount",changeSingleAmount(goodsBean.getSingleAmount()+""));
            map.put("period_rule_params",rule);
            map.put("sign_notify_url",InitPayConfig.ALI_SIGNNOTIFY_URL);
            alipayBean.setAgreement_sign_params(map);
        }
        String appId = InitPayConfig.APPID;
        alipayBean.setAppId(EmptyUtils.isNotEmpty(respOrderBean.getData().getAppid())?respOrderBean.getData().getAppid():appId);
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap(alipayBean);
        String orderParam = OrderInfoUtil.buildOrderParam(params);
        // Unlike pay, signing here always uses RSA2 with the key chosen above.
        String sign = OrderInfoUtil.getSign(params, key, true);
        final String orderInfo = orderParam + "&" + sign;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * The single button only closes the dialog; the dismiss action runs only when one is passed.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton("确定", null).setOnDismissListener(onDismiss).show();
    }

    /**
     * Multiplying by 0.01 and rounding half up to two places, "5" gives "0.05" and "12345" gives
     * "123.45"; non-numeric input makes BigDecimal throw NumberFormatException.
     */
    private static String changeTotalFee(String money) {
        //分转元，保留两位小数
        BigDecimal bigDecimal = new BigDecimal(money);
        BigDecimal multiply = bigDecimal.multiply(new BigDecimal("0.01"));
        BigDecimal setScale = multiply.setScale(2,BigDecimal.ROUND_HALF_UP);
        String amonuntText = setScale.toString();
        return amonuntText;
    }
    /**
     * Keeps the value in its given unit and rounds half up to two decimals, so "9.995" becomes
     * "10.00".
     */
    private static String changeSingleAmount(String money) {
        BigDecimal bigDecimal = new BigDecimal(money);
        BigDecimal multiply = bigDecimal.multiply(new BigDecimal("1"));
        BigDecimal setScale = multiply.setScale(2,BigDecimal.ROUND_HALF_UP);
        String amonuntText = setScale.toString();
        return amonuntText;
    }

    /**
     * Offsets the current date by the given number of days in the default time zone and formats it
     * as year-month-day; any exception yields an empty string.
     */
    private static String changeDate(int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            //设置日期
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, day);
            Date tomorrow=calendar.getTime();
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            return format.format(tomorrow);

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before rounding half up, so 0.125 gives
     * "0.13".
     */
    private static String changePrice(double price) {
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String amonuntText = setScale.toString();
        return amonuntText;
    }
    /**
     * 回调订单状态
     */
    public static void notifyOrder(String outTradeNo){
        // Any exception thrown while building or sending the request is printed and swallowed, so
        // callers get no failure signal.
        try {

            ReqOrderNotifyBean reqOrderNotifyBean = new ReqOrderNotifyBean();
                reqOrderNotifyBean.setOutTradeNo(outTradeNo);
                // Every call sends the same status value "1" for the given trade number.
                reqOrderNotifyBean.setStatus("1");

            // Both callbacks only log; the outcome is not passed back to the caller.
            RequestOrderNotify.notify(reqOrderNotifyBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG,"网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG,"h返回:"+response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds and sends WeChat SDK requests for app payment and login, plus helpers for signatures and
 * random identifiers. registerApp must run first, because it stores the shared static api handle
 * that startPay and sendAuthRequest both call. startPay copies order data from the server response
 * into a PayReq and fills gaps from InitPayConfig. It then signs the request through getPaySign,
 * which sorts the fields and hands them to createSign for an uppercase MD5 over a key-appended
 * query string.
 */
package com.galrera.framework.pay.wxpay;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.pay.InitPayConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * @Description: 微信支付工具类
 */
public class WXPayUtil {

    /**
     * Set only by registerApp and null until then, so both send methods depend on that call having
     * succeeded.
     */
    public static IWXAPI api; //微信API
    private static String TAG = "PayUtils";             //日志Tag

    /**
     * 注册到微信
     */
    public static void registerApp(Context context) {
    	try {
    		api = WXAPIFactory.createWXAPI(context, InitPayConfig.WECHAT_APP_ID, false);
            api.registerApp(InitPayConfig.WECHAT_APP_ID);
		} catch (Exception e) {
			Log.e(TAG, "注册到微信失败....");
		}
        
    }
    
    
    public static String getPaySign(PayReq req,String key){
        // A TreeMap keeps the keys in ascending order, which fixes the order of the signed string
        // no matter the insertion order.
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("appid", req.appId);
        parameters.put("partnerid", req.partnerId);
        parameters.put("prepayid", req.prepayId);
        parameters.put("noncestr", req.nonceStr);
        parameters.put("timestamp", req.timeStamp);
        parameters.put("package", req.packageValue);
        String sign = createSign("UTF-8",parameters,key);
        Log.d(TAG, "我的签名是：" + sign);
        return sign;
    }
    
    
    /**
     *
     * @Description: 发起支付
     *
     */
    public static void startPay(RespOrderBean payBean, RechageBean orderBean) {
        try {
            if(payBean == null || payBean.getData() == null){
                return;
            }

            if(payBean.getCode().equals("0") && payBean.getData() != null && !payBean.getData().equals("")){

                PayReq payReq = new PayReq(); //支付请求

                // 订单数据缺省时使用本地配置
                payReq.appId = payBean.getData().getAppid() != null ? payBean.getData().getAppid() : InitPayConfig.WECHAT_APP_ID;
                payReq.partnerId = payBean.getData().getPartnerid() != null ? payBean.getData().getPartnerid() : InitPayConfig.WECHAT_MCH_ID;
                if (payBean.getData().getPrepayid() != null) {
                    payReq.prepayId = payBean.getData().getPrepayid();
                }
                if (getNonceStr() != null) {
                    payReq.nonceStr = getNonceStr();
                }

                payReq.packageValue = "Sign=WXPay";

                // Seconds since the epoch as text. Every field must be set before getPaySign
                // below, which reads them all from payReq, so the sign step has to stay last.
                payReq.timeStamp = System.currentTimeMillis()/1000 + "";
                payReq.sign = getPaySign(payReq, payBean.getData().getPaykey() != null ? payBean.getData().getPaykey() : InitPayConfig.WECHAT_SECRET_KEY); //签名
                api.getWXAppSupportAPI();
                api.registerApp(InitPayConfig.WECHAT_APP_ID);

                boolean sendFlag = api.sendReq(payReq);

                Log.d(TAG, "sendReq sendFlag= " + sendFlag);
            }
        } catch (Exception e) {
            // Any exception on the way, including a null api when registerApp never ran, is caught
            // and only printed.
            e.printStackTrace();
        }
    }


    /**
     *
     * @Description: 生成签名
     *
     */
    public static String createSign(String characterEncoding,SortedMap<Object,Object> parameters,String key){
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();//所有参与传参的参数按照accsii排序（升序）
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            Object v = entry.getValue();
            // Null or empty values and any entries named sign or key are left out. For example,
            // appid=A, noncestr=N, package=P become appid=A&noncestr=N&package=P&key=K before
            // hashing, and the digest is then uppercased.
            if(null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + key);
        String sign = MD5Util.MD5Encode(sb.toString(), characterEncoding).toUpperCase();
        return sign;
    }


    public static String getNonceStr() {

        // A dash-free UUID is 32 hex characters; only the first 25 are kept.
        String res = UUID.randomUUID().toString().replace("-", "").substring(0, 25);

        return res;
    }

    public static String getOutTradeNo() {
        Random rand = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i <= 32; i++) {
            // nextInt(9)+1 yields 1 to 9, so the 32-digit result never contains a zero.
            sb.append(rand.nextInt(9) + 1 + "");
        }
        return String.valueOf(sb);
    }

    public static String getSpbillCreateIp(Context context) {
        String ipaddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // The low byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1.
        ipaddress = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ipaddress ;
    }


    public static void sendAuthRequest() {

        // Unlike startPay, this call has no try block, so calling it before registerApp throws on
        // the null api.
        api.registerApp(InitPayConfig.WECHAT_APP_ID);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_userinfo";
        boolean sendFlag = api.sendReq(req);

        Log.d(TAG, "sendAuthRequest sendReq" + sendFlag);
    }

}

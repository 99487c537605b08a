/*
 * buildOrderParamMap produces the parameter map, buildOrderParam renders it as a key-sorted,
 * URL-encoded query, and getSign signs the same map rendered without encoding. Both go through
 * join, so they share the same key order and the same skipping of null values.
 */
package com.galrera.framework.pay.alipay;

import android.util.Base64;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.util.EmptyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝订单串：参数、参数串和签名
 */
public class OrderInfoUtil {
    private static final String TAG = "OrderInfoUtil";

    /**
     * 构造支付订单参数
     */
    public static Map<String, String> buildOrderParamMap(AlipayBean bean) {
        // LinkedHashMap keeps insertion order, so the JSON in biz_content lists its keys in the
        // order they are put below.
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("timeout_express", "30m");
        // A null or empty product code falls back to QUICK_MSECURITY_PAY.
        biz.put("product_code", EmptyUtils.isNotEmpty(bean.getProduct_code()) ? bean.getProduct_code() : "QUICK_MSECURITY_PAY");
        biz.put("total_amount", bean.getTotal_amount());
        biz.put("subject", bean.getSubject());
        biz.put("out_trade_no", bean.getOut_trade_no());
        if (bean.getAgreement_sign_params() != null) {
            biz.put("agreement_sign_params", bean.getAgreement_sign_params());
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_id", bean.getAppId());
        params.put("biz_content", new GsonBuilder().disableHtmlEscaping().create().toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // Formatted in the device's default time zone; Locale.CHINA sets only the formatter's
        // locale, not the zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", InitPayConfig.ALI_NOTIFY_URL);
        return params;
    }

    /**
     * 参数串：按键排序，值做URL编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        // Example: {b=x y, a=1} gives a=1&b=x+y, since URLEncoder turns a space into +.
        return join(map, true);
    }

    /**
     * 对排序后的参数串签名，返回 sign=URL编码后的签名
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            // Signs the unencoded join, so the signature covers the raw values while the query
            // from buildOrderParam carries encoded ones.
            signature.update(join(map, false).getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "签名失败: " + e.getMessage());
        }
        // The Base64 signature can contain +, / and =, which are URL-encoded here; for example
        // a+b= becomes a%2Bb%3D.
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            // A null value skips the whole entry, key included, which also keeps encode from ever
            // receiving null.
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

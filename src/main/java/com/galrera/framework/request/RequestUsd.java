/*
 * Builds and sends signed GET requests for exchange-rate, currency, bank-rate, gold, income-tax,
 * LPR, oil-price and conversion lookups, one static method per endpoint. Each method checks the
 * bean for required fields and throws before any network work if one is missing. It then writes
 * the fields into an "&"-joined key=value string, Base64-encodes it into the X-Param header and
 * signs it with an MD5 checksum over app id, timestamp and that Base64 text. The request carries
 * no query string, so the parameters reach the server only through these headers, and the reply
 * goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUsdBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so calls share no state and each one builds its own
 * parameter string, headers and request from the bean it is given.
 */
public class RequestUsd {


    /**
     * Asks for the rate list. The signed parameter string holds only app_id. Throws for a null
     * bean or an empty app id.
     */
    public static void getListRate(ReqUsdBean bean, StringCallback callback) throws Exception {
        // Validation runs first so that a bad bean raises an Exception to the caller instead of
        // sending a request.
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // The parameter string is never put in the URL; its exact text, including key order and
        // the "&" separators, is what gets encoded and signed below, so changing the order changes
        // both X-Param and X-CheckSum.
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            // Timestamp in whole seconds by integer division, e.g. 1234567 ms gives "1234"; it is
            // both sent as X-CurTime and mixed into the checksum.
            String curTime = System.currentTimeMillis() / 1000 + "";
            // Encodes the UTF-8 bytes of the parameter string, e.g. "app_id=abc" becomes
            // "YXBwX2lkPWFiYw==".
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            // Signature input is app id, then timestamp, then Base64 text with no separators, e.g.
            // "abc" + "1234" + "YXBwX2lkPWFiYw==", and it must match the order the server uses to
            // recompute it.
            sb.append(appId).append(curTime).append(base64);
            // The MD5 hex digest of that concatenation becomes X-CheckSum, so any change to app
            // id, time or parameters changes it.
            String checkSum = DigestUtils.md5Hex(sb.toString());
            // All four values must come from the same run of this block, because the checksum only
            // matches the X-Param, X-AppId and X-CurTime sent beside it.
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends a GET with the signing headers plus a "token" header that uses the bean's token
        // when it is non-empty, else the local token, and passes the response text to the
        // callback.
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/list")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for currency data for the bean's code, signing "app_id=...&code=..." the same way as
     * getListRate. Throws for a null bean, an empty app id or an empty code.
     */
    public static void getCurrency(ReqUsdBean bean, StringCallback callback) throws Exception {
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // The code is required here, so it always lands in the signed string as "&code=" followed
        // by the bean's value.
        if (StringUtils.isEmpty(bean.getCode())) {
            throw new Exception("code不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .append("&code=").append(EmptyUtils.isNotEmpty(bean.getCode()) ? bean.getCode() : "");
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/currency")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for bank rates for one bank, signing "app_id=...&bankCode=..."; the key is camel-case
     * bankCode while the error text says bankcode.
     */
    public static void bankrate(ReqUsdBean bean, StringCallback callback) throws Exception {
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // An empty bank code is rejected before the parameter string is built.
        if (StringUtils.isEmpty(bean.getBankCode())) {
            throw new Exception("bankcode不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .append("&bankCode=").append(EmptyUtils.isNotEmpty(bean.getBankCode()) ? bean.getBankCode() : "");
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/bankrate")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for gold prices for a shop code, signing "app_id=...&shopCode=...". Throws for a null
     * bean, an empty app id or an empty shop code.
     */
    public static void gold(ReqUsdBean bean, StringCallback callback) throws Exception {
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getShopCode())) {
            throw new Exception("shopCode不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .append("&shopCode=").append(EmptyUtils.isNotEmpty(bean.getShopCode()) ? bean.getShopCode() : "");
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/gold")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for income-tax data; like getListRate the signed string holds only app_id and only a
     * null bean or empty app id throws.
     */
    public static void incomeTax(ReqUsdBean bean, StringCallback callback) throws Exception {
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());

        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/incometax")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }


    /**
     * Asks for LPR data for one year, signing "app_id=...&year=...". The year is checked only for
     * emptiness, so any non-empty text passes.
     */
    public static void lpr(ReqUsdBean bean, StringCallback callback) throws Exception {
        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getYear())) {
            throw new Exception("year不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .append("&year=").append(EmptyUtils.isNotEmpty(bean.getYear()) ? bean.getYear() : "");
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/lpr")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for oil prices; the signed string holds only app_id, built and signed as in
     * getListRate.
     */
    public static void oilPrice(ReqUsdBean bean, StringCallback callback) throws Exception {

        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());

        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/oilprice")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Converts an amount between two currencies, signing "app_id=...&money=...&from=...&to=...".
     * Throws when the bean is null, the app id, from or to is empty, or money is missing or
     * negative.
     */
    public static void exchange(ReqUsdBean bean, StringCallback callback) throws Exception {

        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // A null money is rejected before intValue is called, which avoids a NullPointerException;
        // a value whose intValue is negative is rejected, so zero passes.
        if (bean.getMoney() == null || bean.getMoney().intValue() < 0) {
            throw new Exception("money不能为空");
        }
        if (StringUtils.isEmpty(bean.getFrom())) {
            throw new Exception("from不能为空");
        }
        if (StringUtils.isEmpty(bean.getTo())) {
            throw new Exception("to不能为空");
        }
        // Money is appended with String.valueOf, so the signed text holds its plain string form,
        // e.g. 100 gives "&money=100" and "app_id=abc&money=100&from=USD&to=CNY" is the full
        // string for those inputs.
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .append("&money=").append(String.valueOf(bean.getMoney()))
                .append("&from=").append(EmptyUtils.isNotEmpty(bean.getFrom()) ? bean.getFrom() : "USD")
                .append("&to=").append(EmptyUtils.isNotEmpty(bean.getTo()) ? bean.getTo() : "CNY");
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/exchange")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for currency rates; the signed string holds only app_id, and the request goes to the
     * currencyrate path rather than the currency path used by getCurrency.
     */
    public static void getCurrencyRate(ReqUsdBean bean, StringCallback callback) throws Exception {

        if(bean == null){
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());


        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String base64 = new String(Base64.encodeBase64(params.toString().getBytes("UTF-8")));
            StringBuffer sb = new StringBuffer();
            sb.append(appId).append(curTime).append(base64);
            String checkSum = DigestUtils.md5Hex(sb.toString());
            headers.put("X-Param", base64);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/usd/currencyrate")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

}

/*
 * Builds and sends four signed order requests: placing an order, listing successful recharge
 * orders, finding an order by product, and finding one by order number. Each public method
 * validates the request bean and joins its fields into a key=value&key=value string. That string
 * travels only inside the X-Param header, alongside X-AppId, X-CurTime, X-CheckSum and a token
 * header. No form fields or query string are added, so the server must read every field from
 * X-Param. Responses reach the caller's StringCallback, while validation failures are thrown
 * before any request is made.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so each call builds its own parameter buffer and header
 * map and keeps no state between calls.
 */
public class RequestGetOrderInfo {
    /**
     * 下单
     */
    public static void getData(ReqOrderBean reqOrderBean, StringCallback stringCallback) throws Exception {
        // These checks throw before any header work or network call, so a missing bean or appId
        // surfaces to the caller as a synchronous exception rather than through the callback.
        if (reqOrderBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqOrderBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // Key names and their order define the exact string that is encoded and checksummed, so
        // changing either changes X-Param and X-CheckSum. Absent optional values take defaults;
        // for example, a null amount is sent as amount=0. blessName and blessDesc are URL-encoded
        // as UTF-8, so a value like a&b becomes a%26b and cannot split into an extra field.
        // blessType is appended as given.
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId())
                .append("&product_id").append("=").append(reqOrderBean.getProductId() != null ? String.valueOf(reqOrderBean.getProductId()) : null)
                .append("&pay_type").append("=").append(reqOrderBean.getPayType() != null ? String.valueOf(reqOrderBean.getPayType()) : "1")
                .append("&mobile").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getMobile()) ? String.valueOf(reqOrderBean.getMobile()) : "")
                .append("&channel_number").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getChannelNumber()) ? reqOrderBean.getChannelNumber() : "xiaomi")
                .append("&amount").append("=").append(reqOrderBean.getAmount() != null ? String.valueOf(reqOrderBean.getAmount()) : 0)
                .append("&blessName").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getBlessName()) ? URLEncoder.encode(reqOrderBean.getBlessName(), "UTF-8") : "")
                .append("&blessType").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getBlessType()) ? reqOrderBean.getBlessType() : "")
                .append("&blessDesc").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getBlessDesc()) ? URLEncoder.encode(reqOrderBean.getBlessDesc(), "UTF-8") : "");
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        // The timestamp, encoded parameters and checksum are all computed before the first
        // map.put. If one of those steps throws, the map stays empty, the stack trace is printed,
        // and the request below is still sent carrying only the token header.
        try {
            String appId = EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId();
            // Seconds since the epoch as a decimal string; integer division drops the
            // milliseconds, so 1234567 ms gives "1234".
            String xCurTime = System.currentTimeMillis() / 1000L + "";
            String xParam = new String((Base64.encodeBase64(parameter.toString().getBytes("UTF-8"))));
            // The digest input is appId, timestamp and encoded parameters joined with no
            // separator, in that order, so the same three header values must be used to rebuild
            // it.
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            map.put("X-Param", xParam);
            map.put("X-AppId", appId);
            map.put("X-CurTime", xCurTime);
            map.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.backend.example/api/order/add");
        // The four signing headers are set first and the token is added after them. When the bean
        // has no token, defaultToken is sent instead.
        postFormBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqOrderBean.getToken()) ? reqOrderBean.getToken() : defaultToken)
                .build().execute(stringCallback);

    }

    /**
     * 充值成功订单展示
     */
    public static void getSuccListData(ReqOrderBean reqOrderBean, StringCallback stringCallback) throws Exception {
        if (reqOrderBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqOrderBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // Only the app id and paging values are signed. page_index and page_size are appended
        // exactly as the bean returns them, with no default or range check.
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId())
                .append("&page_index").append("=").append(reqOrderBean.getPageIndex())
                .append("&page_size").append("=").append(reqOrderBean.getPageSize());

        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000L + "";
            String xParam = new String((Base64.encodeBase64(parameter.toString().getBytes("UTF-8"))));
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            map.put("X-Param", xParam);
            map.put("X-AppId", appId);
            map.put("X-CurTime", xCurTime);
            map.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/order/succlist");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqOrderBean.getToken()) ? reqOrderBean.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

    /**
     * 根据产品id获取订单信息
     */
    public static void findOrderByProduct(ReqOrderBean reqOrderBean, StringCallback stringCallback) throws Exception {
        if (reqOrderBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqOrderBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Unlike getData, this method requires a product id and a non-empty token. Because of this
        // check, the null branch for product_id below is not reached.
        if (reqOrderBean.getProductId() == null) {
            throw new Exception("产品信息为空");
        }
        if (StringUtils.isEmpty(reqOrderBean.getToken())) {
            throw new Exception("token不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId())
                .append("&product_id").append("=").append(reqOrderBean.getProductId() != null ? String.valueOf(reqOrderBean.getProductId()) : null);

        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000L + "";
            String xParam = new String((Base64.encodeBase64(parameter.toString().getBytes("UTF-8"))));
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            map.put("X-Param", xParam);
            map.put("X-AppId", appId);
            map.put("X-CurTime", xCurTime);
            map.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example//api/order/findOrderByProduct");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqOrderBean.getToken()) ? reqOrderBean.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

    /**
     * 根据订单号获取订单信息
     */
    public static void findOrderStatus(ReqOrderBean reqOrderBean, StringCallback stringCallback) throws Exception {
        if (reqOrderBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqOrderBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Only null is rejected here; an empty order number passes and is sent as outtrade_no=
        // with no value.
        if (reqOrderBean.getOrderNo() == null) {
            throw new Exception("订单号不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // The order number goes under the key outtrade_no exactly as the bean returns it, without
        // URL encoding.
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId())
                .append("&outtrade_no").append("=").append(reqOrderBean.getOrderNo());

        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqOrderBean.getAppId()) ? reqOrderBean.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000L + "";
            String xParam = new String((Base64.encodeBase64(parameter.toString().getBytes("UTF-8"))));
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            map.put("X-Param", xParam);
            map.put("X-AppId", appId);
            map.put("X-CurTime", xCurTime);
            map.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example//api/order/findOrder");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqOrderBean.getToken()) ? reqOrderBean.getToken() : defaultToken)
                .build().execute(stringCallback);

    }
}

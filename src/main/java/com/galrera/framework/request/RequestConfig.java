/*
 * Fetches configuration entries for a keyword with a signed GET. The app id, keyword, app code,
 * channel number and device number are joined into a query-style string. That string is
 * Base64-encoded into X-Param and signed in X-CheckSum as the MD5 of app id, seconds timestamp and
 * the Base64 text. The reply reaches the caller through the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {


    /**配置列表接口*/
    public static void getData(ReqConfig reqConfig, StringCallback callback) throws Exception {
        if(reqConfig == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqConfig.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqConfig.getKeyword())){
            throw new Exception("keyWords不能为空");
        }


        // Optional fields left empty still appear with an empty value, so the key order stays
        // fixed: appId "a1" and keyword "k" alone give
        // "app_id=a1&config_key=k&app_code=&channel_number=&device_no=".
        String data = "app_id=" + reqConfig.getAppId() + "&config_key=" + (EmptyUtils.isNotEmpty(reqConfig.getKeyword())?reqConfig.getKeyword():"") + "&app_code=" + (EmptyUtils.isNotEmpty(reqConfig.getAppCode())?reqConfig.getAppCode():"") + "&channel_number=" + (EmptyUtils.isNotEmpty(reqConfig.getChannelNumber())?reqConfig.getChannelNumber():"") + "&device_no=" + (EmptyUtils.isNotEmpty(reqConfig.getDeviceNo())?reqConfig.getDeviceNo():"");

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            // The app id is taken straight from the bean with no fallback; the check above has
            // already rejected an empty one.
            XAppId = reqConfig.getAppId();
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // 校验和：md5(appId + 秒级时间戳 + Base64参数)
            String strCheSum = XAppId + XCurTime + XParam;
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The GET carries no query parameters: the signed values travel only in the headers, plus
        // a token header that is empty when the bean has none.
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://app.service.example/api/config/list")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqConfig.getToken())?reqConfig.getToken():"");

        RequestCall requestCall = getBuilder.build();
        requestCall .execute(callback);
    }

}

/*
 * Fetches the payment configuration with a signed GET whose only parameter is app_id. That query
 * text is Base64-encoded into X-Param and hashed together with the id and the current seconds into
 * X-CheckSum. The token header is attached, and it is empty when the bean has no token.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付配置
 */

public class RequestPayConfig {

    public static void getData(ReqPayConfig reqPayConfig, StringCallback callback) throws Exception {
        // A null bean or an empty app id throws to the caller before any request is built.
        if (null == reqPayConfig) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqPayConfig.getAppId())) {
            throw new Exception("appId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        // The signed text is just app_id=<id>, so for appId "a1" the encoded text is "app_id=a1"
        // and the checksum covers "a1", the seconds and that encoding.
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqPayConfig.getAppId()) ? reqPayConfig.getAppId() : CommonUtils.getMyAppId());

        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqPayConfig.getAppId()) ? reqPayConfig.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL has no query string; the server gets the app id only from the headers.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/order/payconfig")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqPayConfig.getToken()) ? reqPayConfig.getToken() : "")
                .build()
                .execute(callback);
    }
}

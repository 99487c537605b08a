/*
 * Asks the server for upgrade information for an app build and channel. The method checks the
 * required fields and joins five key=value pairs. It then Base64-encodes them into X-Param and
 * signs them with an MD5 of the app id, the second-resolution time and that text. Finally it sends
 * a GET whose reply goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询升级信息
 */

public class RequestVersion {
    public static void getData(ReqVersion bean, StringCallback callback) throws Exception {
        // App id, app code and channel number are mandatory, and each is tested for empty text.
        // Package name and imei may be left empty.
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppCode())) {
            throw new Exception("版本号不能为空");
        }

        if (StringUtils.isEmpty(bean.getChannelNumber())) {
            throw new Exception("渠道号不能为空");
        }

        // Optional fields fall back to an empty string so their key is still written. For example,
        // with no package name the pair reads package_name= followed directly by the next &.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId()).append("&").
                append("package_name=").append(EmptyUtils.isNotEmpty(bean.getPackageName()) ? bean.getPackageName() : "").append("&").
                append("app_code").append("=").append(EmptyUtils.isNotEmpty(bean.getAppCode()) ? bean.getAppCode() : AppUtils.getAppVersionName()).append("&").
                append("channel_id").append("=").append(EmptyUtils.isNotEmpty(bean.getChannelNumber())? bean.getChannelNumber() : "Umeng").append("&").
                append("imei").append("=").append(EmptyUtils.isNotEmpty(bean.getImei())? bean.getImei() : "");

        final String content = sb.toString();

        Map<String, String> headers = new HashMap<>();

        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(content.getBytes("UTF-8")));
            // The checksum covers the Base64 text, so any change to the five pairs above changes
            // the X-CheckSum value as well.
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/version/get";
        // The URL carries no parameters; the server gets them only from X-Param. The token header
        // is empty text when the bean holds no token.
        OkHttpUtils.get().url(url)
                .headers(headers).addHeader("token",EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callback);
    }
}

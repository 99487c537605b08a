/*
 * Sends the login request: it validates the app id, account type and login account, serializes the
 * whole bean with Gson, and signs it the same way as the video requests. The JSON travels
 * Base64-encoded in X-Param, along with X-AppId, X-CurTime and an MD5 X-CheckSum, while the POST
 * body only wraps the checksum. No token header is sent, and the response reaches the callback
 * asynchronously.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 登录
 */

public class RequestLogin {
    /**
     * 登录
     */
    public static void login(ReqLoginBean reqLoginBean, StringCallback callback) throws Exception {
        // Each failed check throws to the caller before any network call, so the callback is never
        // invoked for these cases.
        if (null == reqLoginBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqLoginBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqLoginBean.getAccountType())) {
            throw new Exception("accountType不能为空");
        }

        if (StringUtils.isEmpty(reqLoginBean.getLoginAccount())) {
            throw new Exception("loginAccount不能为空");
        }

        // Gson leaves out null fields by default, so only the fields that are set become part of
        // the signed JSON.
        Gson g = new Gson();
        String mParam = g.toJson(reqLoginBean);

        Map<String, String> headerParam = new HashMap<>();
        String strCheckSum = "";
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqLoginBean.getAppId()) ? reqLoginBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
            headerParam.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body's data field holds only the hex checksum, which needs no JSON escaping; the
        // credentials travel in X-Param.
        OkHttpUtils
                .postString()
                .url("https://app.video-service.example/api/login")
                .content("{\"data\":\"" + strCheckSum + "\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerParam)
                .build()
                .execute(callback);
    }
}

/*
 * Sends four user requests, each signed the same way: fetching the user, logging off, querying an
 * invite code, and binding a referral code. Every method checks the bean, appId and token before
 * doing anything else. It then builds a key=value string starting with app_id, encodes it into
 * X-Param, and signs appId, timestamp and X-Param into X-CheckSum. Parameters travel only inside
 * those headers, never as a query string, and the response goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static methods only, with no fields, so each call builds its own parameter buffer and header
 * map.
 */
public class RequestGetUserInfo {
    /**
     * 获取用户信息
     */
    public static void getUserInfo(ReqUser reqUser, StringCallback stringCallback) throws Exception {
        if (reqUser == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Every user request requires a token, so a call without one fails here with an exception
        // instead of reaching the network.
        if (StringUtils.isEmpty(reqUser.getToken())) {
            throw new Exception("token不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // The signed string is only app_id=<id>, so the endpoint, not the parameters, tells this
        // request apart from the logoff and invite-code lookups.
        parameter.append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId());
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        // All header values are computed before the first put, so a failure leaves the map empty
        // and the request is still sent with only the token header.
        try {
            String appId = EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId();
            // Epoch seconds as a string. It is computed once so that the same value goes into both
            // the checksum and X-CurTime.
            String xCurTime = System.currentTimeMillis() / 1000L + "";
            String xParam = new String((Base64.encodeBase64(parameter.toString().getBytes("UTF-8"))));
            // Digest of appId, timestamp and encoded parameters concatenated without separators; a
            // change to any of the three inputs changes the digest.
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            map.put("X-Param", xParam);
            map.put("X-AppId", appId);
            map.put("X-CurTime", xCurTime);
            map.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/user/get");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqUser.getToken()) ? reqUser.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

    /**
     * 用户注销
     */
    public static void userLogOff(ReqUser reqUser, StringCallback stringCallback) throws Exception {
        if (reqUser == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getToken())) {
            throw new Exception("token不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // Logoff signs the same single app_id parameter as getUserInfo, so only the endpoint
        // differs between the two.
        parameter.append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId());
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId();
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
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/user/logoff");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqUser.getToken()) ? reqUser.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

    /**
     * 查询邀请码
     */
    public static void getInvitecode(ReqUser reqUser, StringCallback stringCallback) throws Exception {
        if (reqUser == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getToken())) {
            throw new Exception("token不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // The invite-code lookup also signs app_id alone; the token header identifies whose code
        // is returned.
        parameter.append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId());
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId();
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
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/user/getinvitecode");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqUser.getToken()) ? reqUser.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

    /**
     * 绑定邀请码
     */
    public static void bindcode(ReqUser reqUser, StringCallback stringCallback) throws Exception {
        if (reqUser == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqUser.getToken())) {
            throw new Exception("token不能为空");
        }
        // The referral code is the one extra required field here; StringUtils.isEmpty rejects both
        // null and an empty string.
        if (StringUtils.isEmpty(reqUser.getReferralCode())) {
            throw new Exception("邀请码不能为空");
        }
        String defaultToken = "";
        StringBuffer parameter = new StringBuffer();
        // referral_code is appended as given, without the URL encoding that the order request
        // applies to its free-text fields.
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId())
                .append("&referral_code").append("=").append(reqUser.getReferralCode());
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqUser.getAppId()) ? reqUser.getAppId() : CommonUtils.getMyAppId();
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
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/user/bindcode");
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqUser.getToken()) ? reqUser.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

}

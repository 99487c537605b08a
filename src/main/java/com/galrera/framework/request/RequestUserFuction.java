/*
 * Sends signed requests about a user's product functions: one function, the full list, or an
 * update to a function's use count. Each method rejects a null bean, empty app id or empty token,
 * then checks its own fields and throws before sending anything. The parameters become an
 * "&"-joined string that is Base64-encoded into X-Param and signed with an MD5 of app id, seconds
 * timestamp and that Base64 text. Nothing goes in the URL query or body, so the server reads the
 * parameters only from these headers.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUserFuction;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static methods and no fields, so concurrent calls share nothing but the HTTP client they
 * hand requests to.
 */
public class RequestUserFuction {

    /**
     * 获取功能的数据
     */
    public static void getUserFunction(ReqUserFuction fuction, StringCallback callback) throws Exception {
        // Unlike the rate lookups, these calls require a non-empty token, so the token header
        // always carries the bean's own value.
        if (fuction == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(fuction.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(fuction.getToken())) {
            throw new Exception("token不能为空");
        }
        if (StringUtils.isEmpty(fuction.getProductCode())) {
            throw new Exception("功能标识不能为空");
        }
        // The product code is appended as given, e.g. app id "abc" and code "x1" sign
        // "app_id=abc&product_code=x1"; changing key order or text changes both X-Param and
        // X-CheckSum.
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId())
                .append("&product_code=").append(fuction.getProductCode());
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId();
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
                .url("https://api.service.example/api/user/func/getUserFunction")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(fuction.getToken()) ? fuction.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * 获取所有功能数据
     */
    public static void getUserFunctionList(ReqUserFuction fuction, StringCallback callback) throws Exception {
        // Same checks as getUserFunction minus the product code, so the signed string is just
        // "app_id=...".
        if (fuction == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(fuction.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(fuction.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId());
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId();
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
                .url("https://api.service.example/api/user/func/getUserFunctionList")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(fuction.getToken()) ? fuction.getToken() : token)
                .build()
                .execute(callback);
    }

    /**
     * Updates how many times a function was used. The func id must be present and above 0 and the
     * use count present with an intValue above 0, so zero is rejected here.
     */
    public static void editUseNum(ReqUserFuction fuction, StringCallback callback) throws Exception {
        if (fuction == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(fuction.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(fuction.getToken())) {
            throw new Exception("token不能为空");
        }
        if (fuction.getFuncId() == null || fuction.getFuncId() <= 0L) {
            throw new Exception("功能id无效");
        }
        if (fuction.getUseNum() == null || fuction.getUseNum().intValue() <= 0) {
            throw new Exception("使用次数无效");
        }
        // Both numbers go through String.valueOf, e.g. func id 7 and use count 2 give
        // "app_id=abc&func_id=7&use_num=2".
        StringBuffer params = new StringBuffer();
        params.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId())
                .append("&func_id=").append(String.valueOf(fuction.getFuncId()))
                .append("&use_num=").append(String.valueOf(fuction.getUseNum()));
        Map headers = new HashMap();
        String token = "";
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId()) ? fuction.getAppId() : CommonUtils.getMyAppId();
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
        // Sent as a POST, yet no form fields are added, so the id and count still travel only
        // inside the signed headers.
        OkHttpUtils
                .post()
                .url("https://api.service.example/api/user/func/editUseNum")
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(fuction.getToken()) ? fuction.getToken() : token)
                .build()
                .execute(callback);
    }
}

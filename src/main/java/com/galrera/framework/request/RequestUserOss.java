/*
 * Sends three signed requests for records: a paged list, a submission and a lookup by log id. Each
 * method first checks its request object. It then builds a payload, either a key=value string or
 * Gson JSON, and Base64-encodes it into the X-Param header. That text is signed with an MD5
 * checksum over the app id, the current second and the Base64 text itself. OkHttpUtils sends the
 * signed headers plus a token header and reports to the caller's StringCallback, so each method
 * returns before any response arrives.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUserOss;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 记录
 */
public class RequestUserOss {
    /**
     * 记录列表
     */
    public static void getData(ReqUserOss data, StringCallback callback) throws Exception {
        // The checks run in this order so that the null test comes before any getter is called.
        // Each failure throws before any header or request is built.
        if (data == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(data.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(data.getToken())){
            throw new Exception("token不能为空");
        }

        // The pairs are joined without URL encoding because this string never goes into the URL.
        // For app id a1, page 1 and size 20 it reads app_id=a1&page_index=1&page_size=20.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId()).append("&").
                append("page_index=").append(data.getPageIndex()).append("&").append("page_size=").append(data.getPageSize());

        final String content = sb.toString();

        Map<String, String> headers = new HashMap<>();

        try {
            String appId = EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId();
            // This is whole seconds since the epoch as decimal text; for example, 12345678 ms
            // gives 12345. The one value feeds both the X-CurTime header and the checksum, so both
            // carry the same time.
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(content.getBytes("UTF-8")));
            // App id, time and Base64 text are concatenated with no separator and in this order.
            // Changing the order or the text encoding changes the hex digest.
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/record/list";
        // This is a GET with no query string: every parameter travels only inside X-Param. The
        // token header is added on the builder after the signed map.
        OkHttpUtils.get().url(url)
                .headers(headers).addHeader("token",EmptyUtils.isNotEmpty(data.getToken())?data.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * 提交记录信息
     */
    public static void updateData(ReqUserOss data, StringCallback callback) throws Exception {
        if (data == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(data.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(data.getToken())){
            throw new Exception("token不能为空");
        }

        // A record may be named by either logId or requestNo; the call is rejected only when both
        // are empty.
        if(StringUtils.isEmpty(data.getLogId())&&StringUtils.isEmpty(data.getRequestNo())){
            throw new Exception("logId和requestNo不能同时为空");
        }

        // Gson serializes the request object, and this JSON, rather than a key=value string, is
        // what gets encoded into X-Param.
        String jsonString = new Gson().toJson(data);

        Map<String, String> headers = new HashMap<>();


        // This is declared outside the try because the request body built after it also needs the
        // checksum.
        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(jsonString.getBytes("UTF-8")));
            checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
            headers.put("Content-Type", "application/json");
            // Here the token goes into the same header map instead of being added on the builder.
            headers.put("token",EmptyUtils.isNotEmpty(data.getToken())?data.getToken():"");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/record/updateRecordJson";

        // The POST body holds only the checksum under a data key. The JSON itself is carried
        // Base64-encoded in X-Param.
        OkHttpUtils.postString().url(url)
                .content("{\"data\":\""+checkSum+"\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headers)
                .build()
                .execute(callback);
    }

    /**
     * 按logId查询记录
     */
    public static void findData(ReqUserOss data, StringCallback callback) throws Exception {
        if (data == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(data.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(data.getToken())){
            throw new Exception("token不能为空");
        }

        // Unlike the submit call, the lookup accepts only logId, and requestNo plays no part here.
        if(StringUtils.isEmpty(data.getLogId())){
            throw new Exception("logId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        // The payload has just two pairs, for example app_id=a1&log_id=7, and it goes through the
        // same encoding and signing as the list call.
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId()).append("&").
                append("log_id=").append(data.getLogId());

        final String content = sb.toString();

        Map<String, String> headers = new HashMap<>();

        try {
            String appId = EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(content.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/record/findById";
        OkHttpUtils.get().url(url)
                .headers(headers).addHeader("token",EmptyUtils.isNotEmpty(data.getToken())?data.getToken():"")
                .build()
                .execute(callback);
    }
}

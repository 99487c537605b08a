/*
 * Submits user feedback and reads it back page by page through two signed requests. addData
 * serializes the bean with Gson, while getData joins the paging fields into a key=value string.
 * Either payload is Base64-encoded into X-Param and covered by an MD5 checksum of the app id, the
 * current second and that Base64 text. Replies arrive asynchronously at the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.bean.req.ReqFeedBackList;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 反馈
 */

public class RequsetFeedBack {
    public static void addData(ReqFeedBack bean, StringCallback callback) throws Exception {
        // Only null and an empty app id stop the submit; every other field goes into the JSON as
        // Gson writes it.
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        String jsonString = new Gson().toJson(bean);

        Map<String, String> headers = new HashMap<>();


        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(jsonString.getBytes("UTF-8")));
            // This is assigned outside its declaration because the body built after the try also
            // reads it. If encoding throws before this line, it stays the empty string.
            checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
            headers.put("Content-Type", "application/json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/feedback/add";

        // The data field in the body is the checksum, not the feedback. The feedback JSON travels
        // Base64-encoded in X-Param.
        OkHttpUtils.postString().url(url)
                .content("{\"data\":\""+checkSum+"\"}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(headers)
                .addHeader("token",EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callback);
    }

    public static void getData(ReqFeedBackList bean,StringCallback callback) throws Exception {
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        // For app id a1, page 2, size 10 and no imei, the string reads
        // app_id=a1&page_index=2&page_size=10&imei=11, because an empty imei is replaced by the
        // literal 11.
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId()).append("&").
                append("page_index=").append(bean.getPageIndex()).append("&").
                append("page_size=").append(bean.getPageSize()).append("&").
                append("imei=").append(EmptyUtils.isNotEmpty(bean.getImei())?String.valueOf(bean.getImei()):"11");
        final String content = sb.toString();

        Map<String, String> headers = new HashMap<>();

        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(content.getBytes("UTF-8")));
            // This uses the same signing as the submit call: MD5 over app id, time and the Base64
            // text, with no separators between them.
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/feedback/get";
        // The list is fetched with a POST that has no form body; the paging values reach the
        // server only through X-Param.
        OkHttpUtils.post().url(url)
                .headers(headers).addHeader("token",EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callback);
    }
}

/*
 * Thin wrappers over OkHttpUtils for callers that supply their own URL, parameters and headers: a
 * GET with query parameters, a form POST, and a POST of a raw JSON string. Each throws on an empty
 * URL before building the request, passes the call to the given StringCallback, and adds no
 * signing headers.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class RequestCommon {
    public static void doGet(Map<String, String> paramMap, Map<String, String> headerMap, String url, StringCallback callback) throws Exception {
        if(StringUtils.isEmpty(url)){
            throw new Exception("请求地址有误");
        }
        // paramMap and headerMap go to the builder as given; for a GET, the parameters end up in
        // the URL query.
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(paramMap).headers(headerMap);

        RequestCall requestCall = getBuilder.build();
        requestCall .execute(callback);
    }

    public static void doPost(Map<String, String> paramMap, Map<String, String> headerMap, String url, StringCallback callback) throws Exception {
        if(StringUtils.isEmpty(url)){
            throw new Exception("请求地址有误");
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(paramMap).headers(headerMap);

        RequestCall requestCall = postFormBuilder.build();
        requestCall .execute(callback);
    }

    public static void doPostString(String url, String content, StringCallback callback) throws Exception {
        if(StringUtils.isEmpty(url)){
            throw new Exception("请求地址有误");
        }
        // Only this method checks its body: an empty content string throws, while the two
        // map-based methods accept whatever maps they receive.
        if(StringUtils.isEmpty(content)){
            throw new Exception("内容为空");
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url(url)
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"));

        RequestCall requestCall = postStringBuilder.build();
        requestCall .execute(callback);
    }
}

/*
 * Requests the product list using the same signing scheme as the order requests. The bean's fields
 * are joined into a query-style string that travels only in the X-Param header. X-CheckSum covers
 * that string together with X-AppId and X-CurTime, and the response is handed to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestGetProductInfo {
    public static void getData(ReqRechageBean reqRechageBean, StringCallback stringCallback) throws Exception {
        if (reqRechageBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqRechageBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // use_type and platform are appended as the bean returns them. product_code and
        // filter_code become empty values when absent, so all five keys always appear in the
        // signed string.
        StringBuffer parameter = new StringBuffer();
        parameter
                .append("app_id").append("=").append(EmptyUtils.isNotEmpty(reqRechageBean.getAppId()) ? reqRechageBean.getAppId() : CommonUtils.getMyAppId())
                .append("&use_type").append("=").append(reqRechageBean.getUseType())
                .append("&platform").append("=").append(reqRechageBean.getPlatform())
                .append("&product_code").append("=").append(EmptyUtils.isEmpty(reqRechageBean.getProductCode()) ? "" : reqRechageBean.getProductCode())
                .append("&filter_code").append("=").append(EmptyUtils.isEmpty(reqRechageBean.getFilterCode()) ? "" : reqRechageBean.getFilterCode());
        String defaultToken = "";
        //请求头的Map集合
        Map<String, String> map = new HashMap<>();
        // If computing any header value throws, the map is left empty and the GET still goes out
        // carrying only the token header.
        try {
            String appId = EmptyUtils.isNotEmpty(reqRechageBean.getAppId()) ? reqRechageBean.getAppId() : CommonUtils.getMyAppId();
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
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.backend.example/api/product/list");
        // A token is optional for this request; when the bean has none, defaultToken is sent in
        // its place.
        getBuilder.headers(map).addHeader("token", EmptyUtils.isNotEmpty(reqRechageBean.getToken()) ? reqRechageBean.getToken() : defaultToken)
                .build().execute(stringCallback);
    }

}

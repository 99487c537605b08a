/*
 * Fetches a page of categories with a signed GET. The app id, code, page index and page size
 * become a query-style string, which is Base64-encoded into X-Param. It is signed as the MD5 of
 * app id, seconds timestamp and that Base64 text in X-CheckSum. Only the bean and appId are
 * validated before the request is built, and the result reaches the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCategoryBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestGetCategory {
    /**
     * 获取分类列表
     */
    public static void getData(ReqCategoryBean reqCategoryBean, StringCallback callback) throws Exception {
        if(reqCategoryBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCategoryBean.getAppId())){
            throw new Exception("appId不能为空");
        }

        // No value other than the app id is checked for emptiness, so a null code or page value
        // appears literally as "null"; appId "a1", code "c", page 2, size 20 give
        // "app_id=a1&code=c&page_index=2&page_size=20".
        String data = "app_id=" + (EmptyUtils.isNotEmpty(reqCategoryBean.getAppId())?reqCategoryBean.getAppId(): CommonUtils.getMyAppId()) + "&code=" + reqCategoryBean.getCode() + "&page_index=" + reqCategoryBean.getPageIndex() + "&page_size=" + reqCategoryBean.getPageSize();

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqCategoryBean.getAppId())){
                XAppId = reqCategoryBean.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            // Seconds come from integer division of the millisecond clock, so every call within
            // one second signs with the same X-CurTime.
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // 校验和：md5(appId + 秒级时间戳 + Base64参数)
            String strCheSum = XAppId + XCurTime + XParam;
            // The digest covers app id, time and X-Param in that order; for "a1" and "1700" the
            // hashed string begins "a11700".
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The GET adds no query parameters; apart from the signed headers, the request carries
        // only a token header, which is empty when the bean has none.
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://app.service.example/api/category/list")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqCategoryBean.getToken())?reqCategoryBean.getToken():"");

        RequestCall requestCall = getBuilder.build();
        requestCall .execute(callback);
    }
}

/*
 * Requests a page of ads for a code with a signed GET. The app id, code, page index and page size
 * are joined into a query-style string, which is Base64-encoded into X-Param. It is signed as the
 * MD5 of app id, seconds timestamp and that text in X-CheckSum, and a token header follows. Only
 * the bean and its appId are validated, and the response goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqGetAdListBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestGetAdList {
    public static void getData(ReqGetAdListBean reqGetAdListBean, StringCallback callback) throws Exception {
        if(reqGetAdListBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqGetAdListBean.getAppId())){
            throw new Exception("appId不能为空");
        }

        // code, pageIndex and pageSize are concatenated without empty checks, so a null among them
        // is written as the text "null". Code "home", page 1 and size 10 give
        // "app_id=a1&code=home&page_index=1&page_size=10".
        String data = "app_id=" + (EmptyUtils.isNotEmpty(reqGetAdListBean.getAppId())?reqGetAdListBean.getAppId(): CommonUtils.getMyAppId()) + "&code=" + reqGetAdListBean.getCode() + "&page_index=" + reqGetAdListBean.getPageIndex() + "&page_size=" + reqGetAdListBean.getPageSize();

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqGetAdListBean.getAppId())){
                XAppId = reqGetAdListBean.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            // Whole seconds from integer division: a clock of 1,700,500 ms gives "1700", which is
            // hashed between the app id and the Base64 text.
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // 校验和：md5(appId + 秒级时间戳 + Base64参数)
            String strCheSum = XAppId + XCurTime + XParam;
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Nothing goes in the URL query; the paging values reach the server only inside X-Param.
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://app.service.example/api/ad/codeList")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqGetAdListBean.getToken())?reqGetAdListBean.getToken():"");

        RequestCall requestCall = getBuilder.build();
        requestCall .execute(callback);

    }
}

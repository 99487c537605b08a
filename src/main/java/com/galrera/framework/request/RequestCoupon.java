/*
 * Checks a coupon code with a signed form POST. After appId and coupon are validated, the app id,
 * coupon, app code and channel number are joined into a query-style string. That string is
 * Base64-encoded into X-Param and signed with an MD5 over app id, seconds timestamp and X-Param.
 * The form itself carries no fields, and the reply goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCoupon;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestCoupon {
    public static void checkData(ReqCoupon reqCoupon, StringCallback callback) throws Exception {
        if(reqCoupon == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCoupon.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqCoupon.getCoupon())){
            throw new Exception("coupon不能为空");
        }
        // A missing app code falls back to the installed app's version name from AppUtils, and a
        // missing channel number falls back to a fixed default. For appId "a1", coupon "C1" and
        // version "1.0", the string starts "app_id=a1&coupon=C1&app_code=1.0&channel_number=".
        String data = "app_id=" + (EmptyUtils.isNotEmpty(reqCoupon.getAppId())?reqCoupon.getAppId(): CommonUtils.getMyAppId()) + "&coupon=" + (EmptyUtils.isNotEmpty(reqCoupon.getCoupon())?reqCoupon.getCoupon():"") + "&app_code=" + (EmptyUtils.isNotEmpty(reqCoupon.getAppCode())?reqCoupon.getAppCode():AppUtils.getAppVersionName()) + "&channel_number=" + (EmptyUtils.isNotEmpty(reqCoupon.getChannelNumber())?reqCoupon.getChannelNumber():"xiaomi");

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqCoupon.getAppId())){
                XAppId = reqCoupon.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            // Integer division drops the milliseconds, so two calls within the same second sign
            // with the same X-CurTime.
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // 校验和：md5(appId + 秒级时间戳 + Base64参数)
            String strCheSum = XAppId + XCurTime + XParam;
            // Worked example: appId "a1" at X-CurTime "1700" hashes "a11700" followed by the
            // Base64 text.
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://app.service.example/api/coupon/check")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqCoupon.getToken())?reqCoupon.getToken():"");

        RequestCall requestCall = postFormBuilder.build();
        requestCall .execute(callback);
    }
}

/*
 * Builds signed GET requests for ad configuration. Each method checks the bean, joins its fields
 * into a key=value string, Base64-encodes that string into the X-Param header and signs it with an
 * MD5 checksum over app id, seconds timestamp and the encoded text. getData and getAdsenseData run
 * the same signing steps. They differ only in the endpoint and the extra adsense_code field.
 * Neither returns a value, and the reply reaches the caller through the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static request methods and keeps no state between calls.
 */
public class RequestPlatAd {

    /**
     * 获取平台广告数据
     * @param bean
     * @param callBack
     * @throws Exception
     */
    public static void getData(ReqPlatAdBean bean, final StringCallback callBack) throws Exception{
        // Validation runs before any network work and reports failure by throwing, so a rejected
        // bean never reaches the callback. StringUtils.isEmpty treats null and a zero-length value
        // alike.
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getAdType())) {
            throw new Exception("adType不能为空");
        }
        // Fields are joined as app_id=...&ad_type=... in a fixed order. An unset ad_position or
        // device_no leaves an empty value after its key, while an unset app code or channel falls
        // back to the app version name or a fixed channel.
        String buffer = "app_id=" + (EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId()) +
                "&ad_type=" + (EmptyUtils.isNotEmpty(bean.getAdType())?String.valueOf(bean.getAdType()): "splash")+
                "&ad_position=" + (EmptyUtils.isNotEmpty(bean.getAdPosition()) ?String.valueOf(bean.getAdPosition()): "")+
                "&app_code=" + (EmptyUtils.isNotEmpty(bean.getAppCode()) ?bean.getAppCode(): AppUtils.getAppVersionName())+
                "&channel_number=" + (EmptyUtils.isNotEmpty(bean.getChannelNumber()) ?bean.getChannelNumber(): "xiaomi")+
                "&device_no=" + (EmptyUtils.isNotEmpty(bean.getDeviceNo())?bean.getDeviceNo(): "");

        String url= "https://server.example/api/config/getad";
        Map<String, String> headers = new HashMap<String, String>();

        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId():CommonUtils.getMyAppId();
            // Seconds since the epoch as text: 1700000000123 ms / 1000 gives 1700000000, since
            // integer division drops the remainder.
            String curTime =""+System.currentTimeMillis() / 1000;
            // The whole field string travels Base64-encoded in the X-Param header, while the URL
            // itself is sent with no query part.
            String strParam = new String(Base64.encodeBase64(buffer.getBytes("UTF-8")));;
            // The checksum is the MD5 hex of the three strings joined with no separator. For
            // example, appId abc, time 1700000000 and param P hash the text abc1700000000P, so any
            // change to one of these header values changes the checksum.
            String checkSum = DigestUtils.md5Hex( appId+ curTime+ strParam);

            headers.put("X-Param",strParam);
            headers.put("X-AppId",appId);
            headers.put("X-CurTime",curTime);
            headers.put("X-CheckSum",checkSum);

        }catch (Exception e){
            // A failure here is only printed, and the request still goes out with whichever X-
            // headers were already put.
            e.printStackTrace();
        }
        // The token header is always added, as an empty string when the bean has none, because
        // getData does not require a token.
        OkHttpUtils.get()
                .url(url)
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callBack);


    }

    /**
     * Same signed GET as getData, but against the adsense endpoint. It also requires adsense_code,
     * which is placed between ad_type and ad_position in the signed string.
     */
    public static void getAdsenseData(ReqPlatAdBean bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getAdType())) {
            throw new Exception("adType不能为空");
        }
        if (StringUtils.isEmpty(bean.getAdsenseCode())) {
            throw new Exception("广告位编码不能为空");
        }
        String buffer = "app_id=" + (EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId()) +
                "&ad_type=" + (EmptyUtils.isNotEmpty(bean.getAdType())?String.valueOf(bean.getAdType()): "splash")+
                "&adsense_code=" + (EmptyUtils.isNotEmpty(bean.getAdsenseCode())?String.valueOf(bean.getAdsenseCode()): "0")+
                "&ad_position=" + (EmptyUtils.isNotEmpty(bean.getAdPosition()) ?String.valueOf(bean.getAdPosition()): "")+
                "&app_code=" + (EmptyUtils.isNotEmpty(bean.getAppCode()) ?bean.getAppCode(): AppUtils.getAppVersionName())+
                "&channel_number=" + (EmptyUtils.isNotEmpty(bean.getChannelNumber()) ?bean.getChannelNumber(): "xiaomi")+
                "&device_no=" + (EmptyUtils.isNotEmpty(bean.getDeviceNo())?bean.getDeviceNo(): "");

        String url= "https://server.example/api/config/getadsense";
        Map<String, String> headers = new HashMap<String, String>();

        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId():CommonUtils.getMyAppId();
            String curTime =""+System.currentTimeMillis() / 1000;
            String strParam = new String(Base64.encodeBase64(buffer.getBytes("UTF-8")));;
            String checkSum = DigestUtils.md5Hex( appId+ curTime+ strParam);

            headers.put("X-Param",strParam);
            headers.put("X-AppId",appId);
            headers.put("X-CurTime",curTime);
            headers.put("X-CheckSum",checkSum);

        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get()
                .url(url)
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callBack);


    }
}

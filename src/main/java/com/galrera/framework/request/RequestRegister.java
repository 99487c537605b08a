/*
 * Sends a signed registration request. After the phone number and password are checked, the fields
 * are joined into a key=value string, Base64-encoded into the X-Param header and signed with an
 * MD5 of app id, seconds timestamp and that encoded text. The POST carries only these headers and
 * no form parameters, and the reply goes to the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestRegister {


    public static void getData(ReqRegisterBean bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Phone number and password are required. The other fields fall back to an empty value,
        // except sms_type, which defaults to 0.
        if (StringUtils.isEmpty(bean.getPhoneNumber())) {
            throw new Exception("phoneNumbe不能为空");
        }
        if (StringUtils.isEmpty(bean.getPassWord())) {
            throw new Exception("passWord不能为空");
        }
        // Only nick_name and pass_word are URL-encoded as UTF-8, so a nickname a b goes in as a+b.
        // When no nickname is set, the phone number is encoded and used in its place.
        StringBuffer buffer = new StringBuffer().append("app_id=" + (EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId()))
                .append("&phone_number=" + (EmptyUtils.isNotEmpty(bean.getPhoneNumber())?String.valueOf(bean.getPhoneNumber()): ""))
                .append("&nick_name=" + URLEncoder.encode(EmptyUtils.isNotEmpty(bean.getNickName())?String.valueOf(bean.getNickName()): bean.getPhoneNumber(), "UTF-8"))
                .append("&sms_code=" + (EmptyUtils.isNotEmpty(bean.getSmsCode()) ?bean.getSmsCode(): ""))
                .append("&pass_word=" + (EmptyUtils.isNotEmpty(bean.getPassWord()) ?URLEncoder.encode(bean.getPassWord(), "UTF-8"): ""))
                .append("&appVersion=" + (EmptyUtils.isNotEmpty(bean.getAppVersion()) ?bean.getAppVersion(): ""))
                .append("&channelNo=" + (EmptyUtils.isNotEmpty(bean.getChannelNo()) ?bean.getChannelNo(): ""))
                .append("&platform=" + (EmptyUtils.isNotEmpty(bean.getPlatform()) ?bean.getPlatform(): ""))
                .append("&sms_type=" + (EmptyUtils.isNotEmpty(bean.getSmsType()) ?bean.getSmsType(): "0"));

        String url= "https://server.example/api/register";
        Map<String, String> headers = new HashMap<String, String>();

        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId():CommonUtils.getMyAppId();
            String curTime =""+System.currentTimeMillis() / 1000;
            String strParam = new String(Base64.encodeBase64(buffer.toString().getBytes("UTF-8")));;
            String checkSum = DigestUtils.md5Hex( appId+ curTime+ strParam);

            headers.put("X-Param",strParam);
            headers.put("X-AppId",appId);
            headers.put("X-CurTime",curTime);
            headers.put("X-CheckSum",checkSum);

        }catch (Exception e){
            e.printStackTrace();
        }
        // No token header is added here, unlike the calls in RequestPlatAd and RequestUpload, so
        // the server sees only the four X- headers.
        OkHttpUtils.post().url(url)
                .headers(headers)
                .build().execute(callBack);
    }
}

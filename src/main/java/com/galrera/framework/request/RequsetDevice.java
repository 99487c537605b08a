/*
 * Registers device information with the server through two signed calls. addData sends device
 * fields as a key=value string, while registerDevice sends the whole bean as Gson JSON. In both,
 * the payload is Base64-encoded into X-Param and signed with an MD5 over the app id, the current
 * second and that Base64 text. Neither method waits for the reply; OkHttpUtils delivers it to the
 * given StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqAddDevice;
import com.galrera.framework.bean.req.ReqRegisterDeviceBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 设备信息
 */

public class RequsetDevice {
    /**
     * 添加设备
     */
    public static void addData(ReqAddDevice data, StringCallback callback)throws Exception {
        // Only a null object and an empty app id are rejected here. The token may be empty and is
        // then sent as an empty header.
        if (data == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(data.getAppId())) {
            throw new Exception("appId不能为空");
        }



        StringBuffer sb = new StringBuffer();
        // Only oaid is replaced by an empty string when it is missing. Channel, name and number
        // are appended as they are, so a null reference among them would be written as the text
        // null.
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(data.getAppId()) ? data.getAppId() : CommonUtils.getMyAppId()).append("&").
                append("channel_id=").append(data.getChannelId()).append("&").
                append("device_name=").append(data.getDeviceName()).append("&").
                append("device_no=").append(data.getDeviceNo()).append("&").append("oaid=").append(StringUtils.isEmpty(data.getOaid())?"":data.getOaid());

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

        String url = "https://service.example/api/device/add";
        // This is a POST with no form body: all device fields reach the server only through the
        // signed X-Param header.
        OkHttpUtils.post().url(url)
                .headers(headers).addHeader("token",EmptyUtils.isNotEmpty(data.getToken())?data.getToken():"")
                .build()
                .execute(callback);
    }

    public static void registerDevice(ReqRegisterDeviceBean bean, StringCallback callback)throws Exception {
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        // Beyond the app id, the device token is the only field that registration requires.
        if(StringUtils.isEmpty(bean.getDeviceToken())){
            throw new Exception("注册设备号不能为空");
        }

        String jsonString = new Gson().toJson(bean);

        Map<String, String> headers = new HashMap<>();


        // This is kept outside the try because the request body below is built from it after the
        // headers are set.
        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(jsonString.getBytes("UTF-8")));
            checkSum = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
            headers.put("Content-Type", "application/json");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://service.example/api/device/registerDevice";

        // The body is a JSON object whose data field is the checksum. The serialized bean itself
        // is sent only in X-Param, with the token added on the builder.
        OkHttpUtils.postString().url(url)
                .content("{\"data\":\""+checkSum+"\"}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(headers)
                .addHeader("token",EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callback);

    }
}

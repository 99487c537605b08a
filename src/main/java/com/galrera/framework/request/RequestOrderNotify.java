/*
 * Posts an order notification signed with the app's own id from CommonUtils.getMyAppId, because
 * the bean supplies none. The bean's Gson JSON travels Base64-encoded in X-Param, next to the
 * timestamp and the MD5 checksum headers, and the body holds only that checksum.
 */
package com.galrera.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqOrderNotifyBean;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestOrderNotify {


    /**
     * Has no validation and no throws clause: a null bean is serialized by Gson as the text "null"
     * and still sent. No token header is added.
     */
    public static void notify(ReqOrderNotifyBean reqOrderNotifyBean, StringCallback callback){

        Gson g = new Gson();
        String mParam = g.toJson(reqOrderNotifyBean);

        Map<String, String> headerParam = new HashMap<>();
        String strCheckSum = "";
        try {
            // The id always comes from CommonUtils here, so X-AppId and the checksum use the app's
            // own id.
            String strAppId =  CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
            headerParam.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://app.video-service.example/api/order/notify")
                .content("{\"data\":\"" + strCheckSum + "\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerParam)
                .build()
                .execute(callback);
    }
}

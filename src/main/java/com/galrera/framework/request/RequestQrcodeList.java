/*
 * Posts a lookup for a list of order numbers. The whole request bean is serialized to JSON with
 * Gson, Base64-encoded into the X-Param header and signed with an MD5 checksum over app id,
 * seconds timestamp and that encoded text. The JSON body and headers are sent through
 * OkHttpUtils.postString, and the reply goes to the StringCallback.
 */
package com.galrera.framework.request;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqQrcodeListBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestQrcodeList {

    public static void findData(ReqQrcodeListBean bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // The order list must hold at least one entry; both null and size zero are rejected before
        // any JSON is built.
        if (bean.getOrderList() == null || bean.getOrderList().size() == 0) {
            throw new Exception("单号集合不能为空");
        }

        // Gson omits null fields by default, so unset properties are left out of the signed JSON
        // rather than written as null.
        String data = new Gson().toJson(bean);
        Log.d("qrcode ",data);
        String url= "https://server.example/api/record/findList";
        Map<String, String> headers = new HashMap<String, String>();
        // Declared outside the try so the body builder below can read checkSum. If signing throws,
        // both stay empty strings and the request is still posted.
        String strParam = "";
        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId();
            String curTime =""+System.currentTimeMillis() / 1000;
            strParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));;
            checkSum = DigestUtils.md5Hex( appId+ curTime+ strParam);

            headers.put("X-Param",strParam);
            headers.put("X-AppId",appId);
            headers.put("X-CurTime",curTime);
            headers.put("X-CheckSum",checkSum);
            headers.put("Content-Type","application/json");

        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(url)
                .content("{\"data\":\""+checkSum+"\"}")
                .mediaType(MediaType.parse("application/json;charset=" + "UTF-8"))
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build().execute(callBack);
    }
}

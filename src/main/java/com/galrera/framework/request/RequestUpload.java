/*
 * Groups four upload-related calls. uploadFile sends a multipart form with the file and app id.
 * checkLimit, saveLog and saveLogJson use the shared signing scheme: their parameters, joined as
 * key=value text or serialized with Gson, are Base64-encoded into X-Param and signed with an MD5
 * of app id, seconds timestamp and that encoded text. All four require a non-empty app id and
 * token and deliver the reply through the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCheckQrcodeLimit;
import com.galrera.framework.bean.req.ReqUploadFile;
import com.galrera.framework.bean.req.ReqUploadLogBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestUpload {

    /**
     * 上传文件
     * @param bean
     * @param callBack
     * @throws Exception
     */
    public static void uploadFile(ReqUploadFile bean, final StringCallback callBack) throws Exception{
            // Unlike the signed calls, this upload sends no X- headers, only the token header
            // alongside the form fields. The file is checked for null, but its name is passed
            // through unchecked.
            if (bean == null) {
                throw new Exception("请求参数不能为空");
            }
            if (StringUtils.isEmpty(bean.getAppId())) {
                throw new Exception("appId不能为空");
            }
            if (StringUtils.isEmpty(bean.getToken())) {
                throw new Exception("token不能为空");
            }
            if (bean.getFile() == null) {
                throw new Exception("file不能为空");
            }
            String url= "https://server.example/api/commmon/uploadfile";

            // coverImagFlag is always sent as the text false. Each timeout is 120 * 1000 = 120000
            // ms, which is two minutes for connect, read and write each.
            OkHttpUtils.post().url(url)
                    .addParams("app_id", EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId())
                    .addParams("coverImagFlag", "false")
                    .addFile("file",bean.getFileName(),bean.getFile())
                    .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                    .build()
                    .connTimeOut(120 * 1000)
                    .readTimeOut(120 * 1000)
                    .writeTimeOut(120 * 1000)
                    .execute(callBack);
    }

    /**
     * Signed POST that sends only app_id and times. A null times is sent as 1, while times 3 gives
     * app_id=abc&times=3 before encoding.
     */
    public static void checkLimit(ReqCheckQrcodeLimit bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }

        StringBuffer buffer = new StringBuffer().append("app_id=" + (EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId()))
                .append("&times=" + (bean.getTimes()==null ? "1": bean.getTimes() + ""));

        String url= "https://server.example/api/commmon/checkLimit";
        Map<String, String> headers = new HashMap<String, String>();

        // As in the other signed calls, an encoding failure is only printed, and the POST goes out
        // with the headers set so far.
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
        OkHttpUtils.post()
                .url(url)
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callBack);


    }

    /**
     * 保存日志
     * @param bean
     * @param callBack
     * @throws Exception
     */
    public static void saveLog(ReqUploadLogBean bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }

        // url, suffix and file_name are appended as they are, so a null value turns into the text
        // null and nothing is URL-encoded. Only request_no falls back to an empty string.
        StringBuffer buffer = new StringBuffer().append("app_id=" + (EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId(): CommonUtils.getMyAppId()))
                .append("&url=" + bean.getUrl())
                .append("&suffix=" + bean.getSuffix())
                .append("&file_name=" + bean.getFileName())
                .append("&request_no=" + ( EmptyUtils.isEmpty(bean.getRequestNo())?"":bean.getRequestNo()) );

        String url= "https://server.example/api/commmon/savelog";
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
        // Sent as a POST with no form parameters, so the fields reach the server only through the
        // X-Param header.
        OkHttpUtils.post()
                .url(url)
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"")
                .build()
                .execute(callBack);


    }

    /**
     * 保存日志
     * @param bean
     * @param callBack
     * @throws Exception
     */
    public static void saveLogJson(ReqUploadLogBean bean, final StringCallback callBack) throws Exception{
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }

        // Carries the same bean as JSON instead of key=value text. Because Gson leaves out null
        // fields by default, no literal null appears as it can in saveLog.
        String data = new Gson().toJson(bean);

        String url= "https://server.example/api/commmon/savelogJson";
        Map<String, String> headers = new HashMap<String, String>();
        // Declared outside the try so the body builder can read checkSum, which stays empty if
        // signing fails.
        String strParam = "";
        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId())?bean.getAppId():CommonUtils.getMyAppId();
            String curTime =""+System.currentTimeMillis() / 1000;
            strParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));;
            checkSum = DigestUtils.md5Hex( appId+ curTime+ strParam);

            headers.put("X-Param",strParam);
            headers.put("X-AppId",appId);
            headers.put("X-CurTime",curTime);
            headers.put("X-CheckSum",checkSum);
            headers.put("Content-Type","application/json");
            // Here the token goes into the headers map itself rather than through addHeader, so it
            // is sent only if the try block gets this far without throwing.
            headers.put("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"");

        }catch (Exception e){
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(url)
                .content("{\"data\":\""+checkSum+"\"}")
                .mediaType(MediaType.parse("application/json;charset=" + "UTF-8"))
                .headers(headers)
                .build().execute(callBack);
    }
}

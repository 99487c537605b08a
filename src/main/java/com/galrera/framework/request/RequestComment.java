/*
 * Sends the comment requests (list, add, delete, upvote) as static calls, each of which validates
 * its request bean, throws a plain Exception when a required field is missing, and otherwise hands
 * an OkHttpUtils request to the caller's StringCallback. getData, addData and delData share one
 * signing sequence. They turn the bean into a payload string, Base64 it into X-Param, take the
 * current time in whole seconds as X-CurTime, and put an MD5 of appId, time and X-Param into
 * X-CheckSum. upVote instead sends its values as plain form fields without those headers. Every
 * call adds a token header, sent empty when the bean has none.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCommentAddBean;
import com.galrera.framework.bean.req.ReqCommentBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestComment {

    /**评论列表*/
    public static void getData(ReqCommentBean reqCommentBean, StringCallback callback) throws Exception {
        // The checks run before any network work, so a null bean or an empty appId or videoId
        // reaches the caller as a thrown Exception and never the callback.
        if(reqCommentBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCommentBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqCommentBean.getVideoId())){
            throw new Exception("资源id不能为空");
        }

        // The whole bean is serialized with Gson, so each field Gson writes out becomes part of
        // the JSON text that is encoded and signed below.
        String data = new Gson().toJson(reqCommentBean);

        // The four header values start empty; if the try block below throws part way, the
        // exception is printed and the request is still built with whatever headers were put
        // before the failure.
        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqCommentBean.getAppId())){
                XAppId = reqCommentBean.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            // Integer division turns milliseconds into whole seconds, so a clock of 1,700,500 ms
            // gives X-CurTime "1700".
            XCurTime = "" + System.currentTimeMillis()/1000;
            // The JSON is encoded as UTF-8 bytes before Base64, so non-ASCII comment text
            // survives, and the Base64 result is plain ASCII that fits in a header.
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // 校验和：md5(appId + 秒级时间戳 + Base64参数)
            String strCheSum = XAppId + XCurTime + XParam;
            // Worked example: appId "a1" with X-CurTime "1700" hashes the string "a11700" followed
            // by the X-Param text; swapping the concatenation order changes the digest.
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            // Each checksum input is sent beside the checksum in its own header, so the digest can
            // be recomputed from these three values in the order appId, time, param.
            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
            headerMap.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token header is added after the signed header map; an absent token is sent as an
        // empty value rather than left out.
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url("https://app.service.example/api/comment/list")
                .content("{\"data\":\"" + XCheckSum + "\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqCommentBean.getToken())?reqCommentBean.getToken():"");

        RequestCall requestCall = postStringBuilder.build();
        requestCall .execute(callback);
    }

    /**添加评论*/
    public static void addData(ReqCommentAddBean reqCommentAddBean, StringCallback callback) throws Exception {
        // Adding requires a token as well, and checks targetId where getData checks videoId; each
        // missing value throws before anything is built.
        if(reqCommentAddBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getTargetId())){
            throw new Exception("资源id不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getToken())){
            throw new Exception("token不能为空");
        }


        // The add bean is serialized whole with Gson and then signed with the same steps as
        // getData.
        String data = new Gson().toJson(reqCommentAddBean);

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqCommentAddBean.getAppId())){
                XAppId = reqCommentAddBean.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            String strCheSum = XAppId + XCurTime + XParam;
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
            headerMap.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .url("https://app.service.example/api/comment/add")
                .content("{\"data\":\"" + XCheckSum + "\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqCommentAddBean.getToken())?reqCommentAddBean.getToken():"");

        RequestCall requestCall = postStringBuilder.build();
        requestCall .execute(callback);

    }


    /**删除评论、回复*/
    public static void delData(ReqCommentAddBean reqCommentAddBean, StringCallback callback) throws Exception {
        // Deleting needs appId, commentId and token; the bean's addType is sent as the comment
        // type.
        if(reqCommentAddBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getCommentId())){
            throw new Exception("commentid不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getToken())){
            throw new Exception("token不能为空");
        }

        // Here the payload is a query-style string, not JSON; a null addType becomes "0", so appId
        // "a1", commentId "9" and no addType give "app_id=a1&commentId=9&commentType=0".
        String data = "app_id=" + (EmptyUtils.isNotEmpty(reqCommentAddBean.getAppId())? reqCommentAddBean.getAppId():CommonUtils.getMyAppId())
                + "&commentId=" + (EmptyUtils.isNotEmpty(reqCommentAddBean.getCommentId())? reqCommentAddBean.getCommentId():"-1")
                + "&commentType=" + (reqCommentAddBean.getAddType()==null?"0":""+reqCommentAddBean.getAddType());

        String XAppId = "";
        String XCurTime = "";
        String XParam = "";
        String XCheckSum = "";

        Map<String, String> headerMap = new HashMap<>();;
        try {
            if(EmptyUtils.isNotEmpty(reqCommentAddBean.getAppId())){
                XAppId = reqCommentAddBean.getAppId();
            }else{
                XAppId = CommonUtils.getMyAppId();
            }
            XCurTime = "" + System.currentTimeMillis()/1000;
            XParam = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            String strCheSum = XAppId + XCurTime + XParam;
            XCheckSum = DigestUtils.md5Hex(strCheSum);

            // No Content-Type header is set here; the request below is a form post with no form
            // fields, so these values travel only inside X-Param.
            headerMap.put("X-Param", XParam);
            headerMap.put("X-AppId", XAppId);
            headerMap.put("X-CurTime", XCurTime);
            headerMap.put("X-CheckSum", XCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.service.example/api/comment/del")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqCommentAddBean.getToken())?reqCommentAddBean.getToken():"");

        RequestCall requestCallForm = postFormBuilder.build();
        requestCallForm .execute(callback);
    }

    /**点赞评论*/
    public static void upVote(ReqCommentAddBean reqCommentAddBean, StringCallback callback) throws Exception {
        // Upvoting needs only appId and commentId; no token is required, and a missing one is sent
        // as an empty token header.
        if(reqCommentAddBean == null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqCommentAddBean.getCommentId())){
            throw new Exception("commentid不能为空");
        }

        // The same three values that delData signs are sent here as plain form fields, with no
        // X-Param or checksum headers; a null addType is sent as commentType "0".
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.service.example/api/comment/upvote")
                .addParams("app_id", EmptyUtils.isNotEmpty(reqCommentAddBean.getAppId())?reqCommentAddBean.getAppId():CommonUtils.getMyAppId())
                .addParams("commentId", EmptyUtils.isNotEmpty(reqCommentAddBean.getCommentId())?reqCommentAddBean.getCommentId():"-1")
                .addParams( "commentType",reqCommentAddBean.getAddType()==null?"0":""+reqCommentAddBean.getAddType())
                .addHeader("token", EmptyUtils.isNotEmpty(reqCommentAddBean.getToken())?reqCommentAddBean.getToken():"");

        RequestCall requestCall = postFormBuilder.build();
        requestCall .execute(callback);
    }


}

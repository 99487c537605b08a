/*
 * Static helpers that send video, collection and detail requests to the remote video API through
 * OkHttpUtils, passing the caller's StringCallback to execute so each response arrives
 * asynchronously. Each method first rejects a null bean or missing required fields by throwing a
 * plain Exception, before any network work. Most methods build a key=value query text,
 * Base64-encode it into the X-Param header and sign it with an MD5 checksum over the app id, the
 * current seconds and that encoded text, so the server gets the parameters from headers rather
 * than the URL. getMyVideo sends plain query parameters instead, addVideoInfo signs a
 * Gson-serialized bean the same way, and updateCollect sends an unsigned PUT form.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqVideoAddBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.req.ReqVideoCollectBean;
import com.galrera.framework.bean.req.ReqVideoExtBean;
import com.galrera.framework.bean.req.ReqVideoExtDetailBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Has no fields, so the static methods share no state and each call is independent of earlier
 * ones.
 */
public class RequestGetVideo {

    //获取视频列表
    public static void getData(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // These checks run before anything is built, and their exceptions reach the caller
        // directly; network results and errors arrive later, only through the callback.
        if (null == reqVideoBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        // A null or empty video type is sent as "0": "" becomes video_type=0, while "2" passes
        // through as video_type=2.
        String videoType = EmptyUtils.isEmpty(reqVideoBean.getVideoType()) ? "0" : reqVideoBean.getVideoType();

        // This key order is the exact text that gets encoded and hashed, so reordering or renaming
        // a key changes both X-Param and X-CheckSum. Only search_val is URL-encoded with UTF-8, so
        // "a b" is sent as "a+b"; the other values are appended as given. A null status becomes
        // "0", and otherwise its string form is used, so 3 gives status=3.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId())
                .append("&category_id=").append(reqVideoBean.getCategoryId())
                .append("&order_by=").append(reqVideoBean.getOrderBy())
                .append("&page_index=").append(reqVideoBean.getPageIndex())
                .append("&page_size=").append(reqVideoBean.getPageSize())
                .append("&search_val=").append(URLEncoder.encode(String.valueOf(reqVideoBean.getSearchVal()), "UTF-8"))
                .append("&video_type=").append(videoType)
                .append("&user_id=").append(reqVideoBean.getUserId())
                .append("&ext_flag=").append(reqVideoBean.getExtFlag())
                .append("&status=").append(null == reqVideoBean.getStatus() ? "0" : "" + reqVideoBean.getStatus());

        // Appended only when non-empty, so an absent video id leaves the key out entirely instead
        // of sending video_id with no value.
        if (!StringUtils.isEmpty(reqVideoBean.getVideoId())) {
            sb.append("&video_id=").append(reqVideoBean.getVideoId());
        }

        // Same rule as video_id: ext_data appears only when it has content, and when present it is
        // the last key.
        if (!StringUtils.isEmpty(reqVideoBean.getExtData())) {
            sb.append("&ext_data=").append(reqVideoBean.getExtData());
        }

        // This plain text never goes on the URL; only its Base64 form is sent, in X-Param.
        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            // Resolves the same id that was written into app_id above, so X-AppId and the signed
            // text agree.
            String strAppId = EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId();
            // Whole seconds since the epoch: integer division drops the milliseconds, so 1234567
            // ms becomes "1234".
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            // Encodes the UTF-8 bytes of the query so that characters like & and = travel inside
            // one header value.
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            // MD5 hex of the three values joined with no separator: for appId "a1" and time
            // "1234", the hashed text is "a11234" followed by the X-Param text. All three headers
            // must be sent exactly as hashed, because changing any one of them, even by a second,
            // gives a different checksum.
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            // These four headers carry the whole request: the encoded parameters, the app id, the
            // timestamp and the checksum.
            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL has no query string, so the server sees the parameters only through the headers.
        // A missing token is sent as an empty token header rather than being left out. Execute
        // with a callback runs the call asynchronously.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/video/list")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build()
                .execute(callback);
    }

    public static void getDataNew(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // Follows getData step for step, but targets listNew and adds the video_min and video_max
        // range fields.
        if (null == reqVideoBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        // A null or empty video type defaults to "0", as in getData.
        String videoType = EmptyUtils.isEmpty(reqVideoBean.getVideoType()) ? "0" : reqVideoBean.getVideoType();

        // The key order differs from getData: status comes before video_min, video_max and
        // ext_flag. Because this exact text is signed, the query strings of the two methods differ
        // even for identical beans.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId())
                .append("&category_id=").append(reqVideoBean.getCategoryId())
                .append("&order_by=").append(reqVideoBean.getOrderBy())
                .append("&page_index=").append(reqVideoBean.getPageIndex())
                .append("&page_size=").append(reqVideoBean.getPageSize())
                .append("&search_val=").append(URLEncoder.encode(String.valueOf(reqVideoBean.getSearchVal()), "UTF-8"))
                .append("&video_type=").append(videoType)
                .append("&user_id=").append(reqVideoBean.getUserId())
                .append("&status=").append(null == reqVideoBean.getStatus() ? "0" : "" + reqVideoBean.getStatus())
                .append("&video_min=").append(String.valueOf(reqVideoBean.getVideoMin()))
                .append("&video_max=").append(String.valueOf(reqVideoBean.getVideoMax()))
                .append("&ext_flag=").append(reqVideoBean.getExtFlag());

        // The optional video_id and ext_data come after ext_flag, and only when non-empty.
        if (!StringUtils.isEmpty(reqVideoBean.getVideoId())) {
            sb.append("&video_id=").append(reqVideoBean.getVideoId());
        }

        if (!StringUtils.isEmpty(reqVideoBean.getExtData())) {
            sb.append("&ext_data=").append(reqVideoBean.getExtData());
        }

        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the same kind of signed headers as getData, to the listNew endpoint.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/video/listNew")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build()
                .execute(callback);

    }

    //获取我的视频列表
    public static void getMyVideo(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // Unlike the list calls, this method also requires a token and throws when it is empty.
        if (null == reqVideoBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoBean.getToken())) {
            throw new Exception("token不能为空");
        }

        // No X- headers are built here. addParams puts app_id, page_index, page_size and status
        // straight on the URL query, so nothing is Base64-encoded or checksummed. A null status is
        // sent as "0".
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/video/myvideo")
                .addParams("app_id", EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId())
                .addParams("page_index", reqVideoBean.getPageIndex())           // 分页索引
                .addParams("page_size", reqVideoBean.getPageSize())             // 分页大小
                .addParams("status", reqVideoBean.getStatus() == null ? "0" : "" + reqVideoBean.getStatus())      // 视频状态
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build()
                .execute(callback);
    }

    //视频详情数据
    public static void geVideoExt(ReqVideoExtBean reqVideoExtBean, StringCallback callback) throws Exception {
        // Requires the app id and the video id; either one missing throws before any request is
        // built.
        if (null == reqVideoExtBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoExtBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoExtBean.getVideoId())) {
            throw new Exception("videoId不能为空");
        }

        // Unlike getData, an empty search value is sent as empty text instead of being encoded,
        // and category_id also falls back to empty; order_by and status default to "0" when null.
        // Changing this key order changes X-Param and X-CheckSum.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoExtBean.getAppId()) ? reqVideoExtBean.getAppId() : CommonUtils.getMyAppId())
                .append("&page_index=").append(reqVideoExtBean.getPageIndex())           // 分页索引
                .append("&page_size=").append(reqVideoExtBean.getPageSize())             // 分页大小
                .append("&video_id=").append(reqVideoExtBean.getVideoId())
                .append("&order_by=").append(null == reqVideoExtBean.getOrderBy() ? "0" : "" + reqVideoExtBean.getOrderBy())
                .append("&status=").append(null == reqVideoExtBean.getStatus() ? "0" : "" + reqVideoExtBean.getStatus())
                .append("&search_val=").append(EmptyUtils.isNotEmpty(reqVideoExtBean.getSearchVal()) ? URLEncoder.encode(reqVideoExtBean.getSearchVal(), "UTF-8") : "")
                .append("&category_id=").append(EmptyUtils.isNotEmpty(reqVideoExtBean.getCategoryId()) ? reqVideoExtBean.getCategoryId() : "");


        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqVideoExtBean.getAppId()) ? reqVideoExtBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parameters reach the ext endpoint only through the signed headers.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/video/ext")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoExtBean.getToken()) ? reqVideoExtBean.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * 添加视频
     */
    public static void addVideoInfo(ReqVideoAddBean reqVideoAddBean, StringCallback callback) throws Exception {
        // The whole bean describes the new video, so only the app id and token are checked here;
        // the other fields go out as set.
        if (null == reqVideoAddBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoAddBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoAddBean.getToken())) {
            throw new Exception("token不能为空");
        }

        // By default Gson writes every non-null field and leaves out null ones, so unset bean
        // fields are absent from the signed JSON rather than sent as null.
        Gson g = new Gson();
        String mParam = g.toJson(reqVideoAddBean);

        Map<String, String> headerParam = new HashMap<>();
        // Declared outside the try because the request body below also uses it.
        String strCheckSum = "";
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqVideoAddBean.getAppId()) ? reqVideoAddBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            // Here the JSON text, not a query string, is what gets Base64-encoded and signed.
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

        // The body is a JSON object whose data field holds the checksum, such as {"data":"<md5
        // hex>"}; the serialized bean itself travels only in X-Param. Plain concatenation works
        // because a hex string contains no quotes or backslashes.
        OkHttpUtils
                .postString()
                .url("https://app.video-service.example/api/video/addVideo")
                .content("{\"data\":\"" + strCheckSum + "\"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoAddBean.getToken()) ? reqVideoAddBean.getToken() : "")
                .build()
                .execute(callback);
    }

    public static void updateCollect(ReqVideoCollectBean reqVideoCollectBean, StringCallback callback) throws Exception {
        // Validates the app id, token and video id in that order; the first missing value throws
        // before the form is built.
        if (null == reqVideoCollectBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoCollectBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoCollectBean.getToken())) {
            throw new Exception("token不能为空");
        }

        if (StringUtils.isEmpty(reqVideoCollectBean.getVideoId())) {
            throw new Exception("video不能为空");
        }

        //imei，app_id, type,video_id
        RequestBody requestBody = new FormBody.Builder()
                .add("imei", EmptyUtils.isNotEmpty(reqVideoCollectBean.getImei()) ? reqVideoCollectBean.getImei() : "")
                .add("app_id", EmptyUtils.isNotEmpty(reqVideoCollectBean.getAppId()) ? reqVideoCollectBean.getAppId() : CommonUtils.getMyAppId())
                .add("type", reqVideoCollectBean.getType())
                .add("video_id", reqVideoCollectBean.getVideoId())
                .build();

        // Sends a PUT with a form body of imei, app_id, type and video_id. No X- signature headers
        // are added, only the token. A missing imei is sent as empty text rather than dropped.
        OkHttpUtils
                .put()
                .url("https://app.video-service.example/api/collect/update")
                .requestBody(requestBody)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoCollectBean.getToken()) ? reqVideoCollectBean.getToken() : "")
                .build()
                .execute(callback);
    }

    public static void getCollectList(ReqVideoCollectBean reqVideoCollectBean, StringCallback callback) throws Exception {
        // Requires the app id and token; listing collections needs no video id.
        if (null == reqVideoCollectBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoCollectBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoCollectBean.getToken())) {
            throw new Exception("token不能为空");
        }

        // Only four keys are signed here. video_type is appended as given, without the "0" default
        // that the list methods apply.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoCollectBean.getAppId()) ? reqVideoCollectBean.getAppId() : CommonUtils.getMyAppId())
                .append("&page_index=").append(reqVideoCollectBean.getPageIndex())           // 分页索引
                .append("&page_size=").append(reqVideoCollectBean.getPageSize())             // 分页大小
                .append("&video_type=").append(reqVideoCollectBean.getVideoType());

        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqVideoCollectBean.getAppId()) ? reqVideoCollectBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same signed GET pattern as getData, sent to the collect list endpoint.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/collect/list")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoCollectBean.getToken()) ? reqVideoCollectBean.getToken() : "")
                .build()
                .execute(callback);
    }

    public static void geVideoExtDetail(ReqVideoExtDetailBean reqVideoExtDetailBean, StringCallback callback) throws Exception {
        // Requires the app id, video id and ext id, checked in that order, so the first missing
        // one decides the exception message.
        if (null == reqVideoExtDetailBean) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(reqVideoExtDetailBean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoExtDetailBean.getVideoId())) {
            throw new Exception("videoId不能为空");
        }

        if (StringUtils.isEmpty(reqVideoExtDetailBean.getExtId())) {
            throw new Exception("extId不能为空");
        }

        // Mirrors geVideoExt, but adds ext_id after video_id and drops category_id. Empty search
        // text is sent as an empty value, and a null order_by or status becomes "0".
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoExtDetailBean.getAppId()) ? reqVideoExtDetailBean.getAppId() : CommonUtils.getMyAppId())
                .append("&page_index=").append(reqVideoExtDetailBean.getPageIndex())           // 分页索引
                .append("&page_size=").append(reqVideoExtDetailBean.getPageSize())             // 分页大小
                .append("&video_id=").append(reqVideoExtDetailBean.getVideoId())
                .append("&ext_id=").append(reqVideoExtDetailBean.getExtId())
                .append("&order_by=").append(null == reqVideoExtDetailBean.getOrderBy() ? "0" : "" + reqVideoExtDetailBean.getOrderBy())
                .append("&status=").append(null == reqVideoExtDetailBean.getStatus() ? "0" : "" + reqVideoExtDetailBean.getStatus())
                .append("&search_val=").append(EmptyUtils.isNotEmpty(reqVideoExtDetailBean.getSearchVal()) ? URLEncoder.encode(reqVideoExtDetailBean.getSearchVal(), "UTF-8") : "");


        String mParam = sb.toString();

        Map<String, String> headerParam = new HashMap<>();
        try {
            String strAppId = EmptyUtils.isNotEmpty(reqVideoExtDetailBean.getAppId()) ? reqVideoExtDetailBean.getAppId() : CommonUtils.getMyAppId();
            String strCurTime = (System.currentTimeMillis() / 1000) + "";
            String toEncodeParam = new String(Base64.encodeBase64(mParam.getBytes("UTF-8")));
            String strCheckSum = DigestUtils.md5Hex(strAppId + strCurTime + toEncodeParam);

            headerParam.put("X-Param", toEncodeParam);
            headerParam.put("X-AppId", strAppId);
            headerParam.put("X-CurTime", strCurTime);
            headerParam.put("X-CheckSum", strCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parameters reach the detail endpoint only through the signed headers.
        OkHttpUtils
                .get()
                .url("https://app.video-service.example/api/video/detail")
                .headers(headerParam)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoExtDetailBean.getToken()) ? reqVideoExtDetailBean.getToken() : "")
                .build()
                .execute(callback);
    }
}

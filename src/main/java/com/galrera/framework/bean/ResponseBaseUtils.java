/*
 * Static helpers that turn a raw response string into JSON text and test whether it reports
 * success, plus a mapper that copies a platform login map into a ReqLoginBean. getRealResponse and
 * isRealSuccess share one rule: text that starts with "{" after trimming is used as is, and
 * anything else is decoded through Base64.decodeBase64. isSuccess skips that step and parses the
 * text directly. In both checks, success means the parsed code equals "0".
 */
package com.galrera.framework.bean;

import com.google.gson.Gson;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;

import java.util.Map;

public class ResponseBaseUtils {
    /**
     * Returns null for empty input or when decoding throws. The trim only affects the brace test,
     * so untrimmed JSON input is returned unchanged, surrounding spaces included.
     */
    public static String getRealResponse(String response) {
        try {
            String realResponse = null;
            if (!EmptyUtils.isEmpty(response)) {
                // plain JSON is passed through, anything else is Base64-encoded
                if (response.trim().startsWith("{")) {
                    realResponse = response;
                } else {
                    // new String(byte[]) decodes the bytes with the platform default charset.
                    realResponse = new String(Base64.decodeBase64(response));
                }
                return realResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * A response whose code is "0" yields true and one whose code is "1" yields false. Empty input
     * and any exception while decoding or parsing also yield false.
     */
    public static boolean isRealSuccess(String response) {
        try {
            String realResponse = null;
            if (!EmptyUtils.isEmpty(response)) {
                if (response.trim().startsWith("{")) {
                    realResponse = response;
                } else {
                    realResponse = new String(Base64.decodeBase64(response));
                }
                RespCommon respBaseBean = new Gson().fromJson(realResponse, RespCommon.class);
                if ("0".equals(respBaseBean.getCode())) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Base64-encoded input is not decoded here, unlike in isRealSuccess; only text that Gson can
     * parse directly can report success.
     */
    public static boolean isSuccess(String response) {
        try {
            if (!EmptyUtils.isEmpty(response)) {
                RespCommon respBaseBean = new Gson().fromJson(response, RespCommon.class);
                if ("0".equals(respBaseBean.getCode())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * platformData must not be null, and any key missing from it leaves the matching field null.
     * Gender "男" becomes sex "0", "女" becomes "1", and any other value, null included, becomes
     * "2".
     */
    public static ReqLoginBean getUserInfo(Map<String, String> platformData, String accountType, String appId) {
        ReqLoginBean reqLoginBean = new ReqLoginBean();
        String uid = platformData.get("uid");
        String gender = platformData.get("gender");
        String iconurl_180 = platformData.get("iconurl");
        String screen_name = platformData.get("screen_name");
        reqLoginBean.setAccountType(accountType);
        reqLoginBean.setAvatar(iconurl_180);
        reqLoginBean.setLoginAccount(uid);
        reqLoginBean.setNickName(screen_name);
        reqLoginBean.setAppId(appId);
        if ("男".equals(gender)) {
            reqLoginBean.setSex("0");
        } else if ("女".equals(gender)) {
            reqLoginBean.setSex("1");
        } else {
            reqLoginBean.setSex("2");
        }
        return reqLoginBean;
    }
}

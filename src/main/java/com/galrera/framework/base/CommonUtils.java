/*
 * Helpers that read the app's server id from manifest meta-data, report the version name, and
 * decide whether a JSON response body signals success.
 */
package com.galrera.framework.base;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.util.EmptyUtils;

/**
 * 常用的工具类
 */
public class CommonUtils {
    /**
     * 获取本应用的服务器id
     */
    public static String getMyAppId() {
        String myAppId = MetaDataUtils.getMetaDataInApp("MY_APP_ID");
        // A missing or empty MY_APP_ID meta-data value fails fast with an exception rather than
        // returning an empty id.
        if (StringUtils.isEmpty(myAppId)) {
            throw new IllegalStateException("请在应用中设置MY_APP_ID");
        }
        return myAppId;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 判断这个请求数据是否请求成功了
     */
    public static boolean isSuccess(String json) {
        // Stays false on empty input or on any parse exception; e.g. {"code":"0"} gives true,
        // while {"code":"1"} gives false.
        boolean ret = false;
        try {
            if (EmptyUtils.isEmpty(json)==false) {
                RespCommon respCommon = new Gson().fromJson(json,RespCommon.class);
                String code = respCommon.getCode();
                if ("0".equals(code)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

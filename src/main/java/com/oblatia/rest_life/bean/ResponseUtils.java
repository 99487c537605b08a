/*
 * Keeps the signed-in user's state in SPUtils preferences: a token whose presence means logged in,
 * the name, avatar, user type and membership end date, plus a separate data-update flag.
 * updateLogin sends the stored token to the server and, on a successful reply, overwrites the
 * cached profile fields. isVipUser and getExpiresDate then read those fields. loginOut removes the
 * token and the four profile keys.
 */
package com.oblatia.rest_life.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.constants.Constants;
import com.galrera.framework.request.RequestGetUserInfo;
import com.oblatia.rest_life.base.DateUtils;
import com.oblatia.rest_life.util.EmptyUtils;

import okhttp3.Call;

/**
 * 返回结果判断, 本地保存的登录用户信息
 */
public class ResponseUtils {

    public static boolean isSuccess(String response) {
        return ResponseBaseUtils.isSuccess(response);
    }

    /**
     * Logged in means only that a non-empty token is stored. The token is not checked against the
     * server here.
     */
    public static boolean isLogin() {
        return EmptyUtils.isNotEmpty(getUserToken());
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(Constants.LOGIN_TOKEN);
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(Constants.LOGIN_TOKEN, token);
    }

    public static void setUserName(String userName) {
        SPUtils.getInstance().put(Constants.LOGIN_USER_NAME, userName);
    }

    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put(Constants.LOGIN_USER_AVATAR, avatar);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(Constants.USER_TYPE, userType);
    }

    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put(Constants.EXPIRES_DATE, expiresDate);
    }

    /**
     * 会员到期日期, 按 pattern 格式化
     */
    public static String getExpiresDate(String pattern) {
        return DateUtils.dateToString(SPUtils.getInstance().getString(Constants.EXPIRES_DATE), pattern);
    }

    /**
     * 会员: 已登录且到期时间未过
     */
    public static boolean isVipUser() {
        // Returns false at once when there is no token or no stored end date, so a logged-out user
        // is never a member, even if an end date remains.
        String expiresDate = SPUtils.getInstance().getString(Constants.EXPIRES_DATE);
        if (!isLogin() || EmptyUtils.isEmpty(expiresDate)) {
            return false;
        }
        // The value is parsed first with TimeUtils' default pattern. A negative result is taken as
        // a failed parse, and the value is retried as a plain yyyy-MM-dd date. That date resolves
        // to midnight at the start of the day in the device's time zone.
        long end = TimeUtils.string2Millis(expiresDate);
        if (end < 0) {
            end = TimeUtils.string2Millis(expiresDate, "yyyy-MM-dd");
        }
        // The comparison is strict, so membership ends at the parsed instant. A date-only value
        // therefore stops counting from the very start of that day.
        return end > System.currentTimeMillis();
    }

    public static void loginOut() {
        // Only these five keys are removed. The data-update flag survives logout.
        SPUtils.getInstance().remove(Constants.LOGIN_TOKEN);
        SPUtils.getInstance().remove(Constants.LOGIN_USER_NAME);
        SPUtils.getInstance().remove(Constants.LOGIN_USER_AVATAR);
        SPUtils.getInstance().remove(Constants.USER_TYPE);
        SPUtils.getInstance().remove(Constants.EXPIRES_DATE);
    }

    /**
     * 已登录时从后台刷新用户信息
     */
    public static void updateLogin() {
        try {
            // No request is sent without a stored token, so a logged-out user's cached fields are
            // left alone.
            if (isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("rest_life");
                reqUser.setToken(getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body goes through getRealResponse first, and that same string is
                        // both checked and parsed.
                        String data = ResponseBaseUtils.getRealResponse(response);
                        // Profile fields are written only on a successful reply. An error callback
                        // or a failed reply leaves the cached values as they were.
                        if (isSuccess(data)) {
                            RespUserInfoBean.UserInfo user = new Gson().fromJson(data, RespUserInfoBean.class).getData();
                            setUserName(user.getUserName());
                            setUserAvatar(user.getAvatar());
                            setUserType(user.getUserType());
                            setExpiresDate(user.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while the request is built or sent are only printed, so callers
            // never see a failure.
            e.printStackTrace();
        }
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(Constants.USER_DATA_UPDATE, flag);
    }

    public static boolean isUserDataUpdate() {
        // Only the exact string "1" counts. Any other value, or a missing key, reads as false.
        return "1".equals(SPUtils.getInstance().getString(Constants.USER_DATA_UPDATE));
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(Constants.USER_DATA_UPDATE);
    }
}

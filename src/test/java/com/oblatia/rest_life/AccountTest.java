/*
 * Robolectric tests of log-in, registration, the "my" tab, log-out and deregistration, run through
 * the app's real screens against the inherited local server. Results are checked through toasts,
 * view text, the session stored in ResponseUtils, and the requests and accounts the server
 * records. Robolectric does not launch the activities an activity starts, so myTab, openLogin and
 * settings build each next screen from the intent the previous one fired, and backToMain passes a
 * finished login's result back to MainActivity by hand. Replies arrive asynchronously, so checks
 * that depend on the server wait with waitFor.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.ui.RegisterBaseActivity;
import com.oblatia.rest_life.activity.AboutActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.SetActivity;
import com.oblatia.rest_life.bean.ResponseUtils;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11 log in, J12 register, J13 the "my" tab, J24 log out, J25 deregister. */
public class AccountTest extends AppTestBase {

    /**
     * Set by myTab, and read by text, backToMain and the tests that pause or resume the main
     * screen.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by openLogin; backToMain and the rebuilt login screens need it, so openLogin has to run
     * before either.
     */
    private IntentForResult loginStart;

    @Test
    public void loginFromMyTabStoresTokenAndShowsUser() throws Exception {
        // The account must already exist on the server for the later correct password to be
        // accepted.
        register("13800000001");
        LoginBaseActivity login = openLogin();
        type(login, R.id.lg_phone, "13800000001");
        type(login, R.id.lg_password, "wrong11");
        click(login, R.id.login_btn);
        // With the privacy box unchecked, the login button only shows a toast, and this toast is
        // checked at once without waiting.
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.yszc_box)).setChecked(true);
        click(login, R.id.login_btn);
        // The refusal comes from the server, so the test waits for the toast instead of reading it
        // right away.
        waitFor("wrong password refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.lg_password, "secret1");
        click(login, R.id.login_btn);
        // A successful login finishes the login screen.
        waitFor("login", login::isFinishing);
        backToMain(login);
        assertTrue(ResponseUtils.isLogin());
        waitFor("user on my tab", () -> "用户0001".equals(text(R.id.text_userName)));
    }

    @Test
    public void thirdPartyButtonsFollowLoginFlagsAndEndNotInstalled() throws Exception {
        openLogin();
        // MainActivity's App.initConfig asked for the pay config: WeChat "app" and QQ rows turn their logins on
        waitFor("login flags", () -> InitPayConfig.WX_LOGIN_INIT_FLAG && InitPayConfig.QQ_LOGIN_INIT_FLAG);
        // Built again after the flags are on, so the new screen reads them when it is created.
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, loginStart.intent).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.wx_login_btn).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login_btn).getVisibility());
        ((CheckBox) login.findViewById(R.id.yszc_box)).setChecked(true);
        click(login, R.id.wx_login_btn);
        // No matching app package is installed, so the first button only shows the install prompt.
        assertTrue(shows(login.getWindow().getDecorView(), "请先安装微信!"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing this package lets the second button get past its installed check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(login, R.id.qq_login_btn);
        // Gives the asynchronous attempt time to finish before the checks below.
        idle(100);
        // the share stand-in answers "not installed": the loading prompt closes, nothing is sent
        assertFalse(shows(login.getWindow().getDecorView(), "正在登录中...") || shows(login.getWindow().getDecorView(), "请先安装QQ!"));
        // Neither button may reach the server's login endpoint.
        assertTrue(server.received().stream().noneMatch(r -> r.path.equals("/api/login")));
        assertFalse(login.isFinishing());
        // The flags are static fields, so they keep their values until reset. The screen rebuilt
        // after the reset must hide both buttons.
        InitPayConfig.WX_LOGIN_INIT_FLAG = false;
        InitPayConfig.QQ_LOGIN_INIT_FLAG = false;
        login = Robolectric.buildActivity(LoginBaseActivity.class, loginStart.intent).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.wx_login_btn).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.qq_login_btn).getVisibility());
    }

    @Test
    public void registerWithSmsCodeHandsTokenBack() throws Exception {
        LoginBaseActivity login = openLogin();
        click(login, R.id.to_register);
        // The register screen is started for a result, so its token can later come back to the
        // login screen.
        IntentForResult regStart = shadowOf(login).getNextStartedActivityForResult();
        ActivityController<RegisterBaseActivity> regScreen = Robolectric.buildActivity(RegisterBaseActivity.class, regStart.intent).setup();
        RegisterBaseActivity reg = regScreen.get();
        EditText phone = reg.findViewById(R.id.reg_phone);
        // The phone hint changes only once the SMS setting has been read, and typing before that
        // would use the other form.
        waitFor("app.sms.switch on", () -> "请输入手机号码".contentEquals(phone.getHint()));
        type(reg, R.id.reg_phone, "13900000002");
        type(reg, R.id.reg_password, "secret1");
        type(reg, R.id.reg_r_password, "secret2");
        ((CheckBox) reg.findViewById(R.id.yszc_box)).setChecked(true);
        // Timer threads are captured before the SMS button is clicked, so the difference
        // afterwards is exactly the countdown's thread.
        Set<Thread> timers = timerThreads();
        click(reg, R.id.reg_sms_btn);
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Set<Thread> countdown = timerThreads();
        countdown.removeAll(timers);
        assertEquals(1, countdown.size());
        // The server reports the code it issued for this number.
        String code = server.smsCode("13900000002");
        type(reg, R.id.reg_sms_code, code);
        click(reg, R.id.reg_btn);
        // Mismatched passwords are refused with a toast that is checked immediately, before any
        // code check.
        assertEquals("密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_r_password, "secret1");
        // Always differs from the real code: add one, wrap at 1,000,000 and pad to six digits, so
        // "000123" becomes "000124" and "999999" becomes "000000".
        type(reg, R.id.reg_sms_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(reg, R.id.reg_btn);
        waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.reg_sms_code, code);
        click(reg, R.id.reg_btn);
        waitFor("registered", reg::isFinishing);
        // The register screen returns the new token in the "resultKey" extra.
        String token = shadowOf(reg).getResultIntent().getStringExtra("resultKey");
        // Passing the register result to the login screen makes it finish too.
        shadowOf(login).receiveResult(regStart.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
        backToMain(login);
        assertEquals(token, ResponseUtils.getUserToken());
        assertEquals("13900000002", server.accounts().get(0).account);
        waitFor("user on my tab", () -> "13900000002".equals(text(R.id.text_userName)));
        // Destroying the register screen must end the countdown thread found above.
        regScreen.pause().stop().destroy();
        waitFor("countdown ends with the screen", () -> countdown.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void registerByAccountKeepsAPasswordWithAmpersandAndEquals() {
        // With this setting the form registers without an SMS code, as the steps below show.
        server.setConfig("app.sms.switch", "configValue", "1");
        RegisterBaseActivity reg = Robolectric.buildActivity(RegisterBaseActivity.class,
                new Intent().putExtra("myAppId", "rest_life")).setup().get();
        type(reg, R.id.reg_phone, "13900000007");
        type(reg, R.id.reg_password, "a&b=c1");
        type(reg, R.id.reg_r_password, "a&b=c1");
        ((CheckBox) reg.findViewById(R.id.yszc_box)).setChecked(true);
        click(reg, R.id.reg_btn);
        waitFor("registered", reg::isFinishing);
        // The password reaches the server with '&' and '=' intact, so the request body must carry
        // them as data and not as separators.
        assertEquals("a&b=c1", server.accounts().get(0).password);
    }

    @Test
    public void myTabShowsMembershipAndKeepsSessionOnNetworkError() throws Exception {
        member("13800000003");
        myTab();
        waitFor("user info", () -> "用户0003".equals(text(R.id.text_userName))
                && "用户0003".equals(SPUtils.getInstance().getString("user_name"))); // MainActivity's updateLogin done too
        // The tip shows the first ten characters of the account's end date held by the server.
        assertEquals("会员有效期至：" + server.accounts().get(0).endDate.substring(0, 10), text(R.id.tips));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.vip_img).getVisibility());
        // From here on every request fails, so the two refreshes below run into network errors.
        server.stop();
        main.pause().resume();
        // Both the resume and a fresh MainActivity ask for the user info again.
        Robolectric.buildActivity(MainActivity.class).setup(); // a new start asks for the user info too
        idle(1000);
        // A failed refresh must not clear the login or the member state.
        assertTrue(ResponseUtils.isLogin());
        assertTrue(ResponseUtils.isVipUser());
    }

    @Test
    public void myTabLeftBeforeTheUserInfoArrivesDoesNotCrash() throws Exception {
        ResponseUtils.setUserToken(register("13800000005"));
        myTab();
        // The screen is destroyed before any user info answer can arrive.
        main.pause().stop().destroy();
        // Waits until at least three user info requests have reached the server, so their answers
        // come back after the screen has gone.
        waitFor("user info sent", () -> server.received().stream().filter(r -> r.path.equals("/api/user/get")).count() >= 3);
        // Lets the late answers run. The test passes if nothing crashes and the session is still
        // kept.
        idle(1000);
        assertTrue(ResponseUtils.isLogin());
    }

    @Test
    public void logOutFromSettingsClearsSession() throws Exception {
        SetActivity set = settings();
        click(set, R.id.login_out_container);
        // Log-out goes through a confirmation dialog; answer checks its message and confirms.
        answer("您确定要退出吗？");
        assertFalse(ResponseUtils.isLogin());
        assertEquals("1", SPUtils.getInstance().getString("user_data_update"));
        assertTrue(set.isFinishing());
        // Resuming the main screen refreshes the "my" tab, which then shows the logged-out label.
        main.resume();
        assertEquals("登录/注册", text(R.id.text_userName));
        // Logging out keeps the account on the server.
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void deregisterFromSettingsRemovesAccount() throws Exception {
        SetActivity set = settings();
        String token = ResponseUtils.getUserToken();
        ResponseUtils.setUserToken("expired"); // the server refuses the request
        click(set, R.id.remove_container);
        answer("您确定要注销吗？");
        waitFor("refusal shown", () -> shows(set.getWindow().getDecorView(), "注销失败"));
        // A refused deregistration keeps the token as it was and leaves the log-out row visible.
        assertEquals("expired", ResponseUtils.getUserToken());
        assertEquals(View.VISIBLE, set.findViewById(R.id.login_out_container).getVisibility());

        ResponseUtils.setUserToken(token);
        click(set, R.id.remove_container);
        answer("您确定要注销吗？");
        waitFor("logged out", () -> !ResponseUtils.isLogin());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());
        waitFor("account gone on the server", () -> server.accounts().isEmpty());

        // A new account runs the same flow from the about screen, this time with the server down.
        ResponseUtils.setUserToken(register("13800000006"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        server.stop();
        click(about, R.id.my_line_logoff);
        answer("您确定要注销吗？");
        waitFor("network error shown", () -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        // A network failure must leave the session and the log-out button in place.
        assertTrue(ResponseUtils.isLogin());
        assertEquals(View.VISIBLE, about.findViewById(R.id.my_button_loginout).getVisibility());
    }

    private void myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        // The tab's views are created later, so the helper waits until the user name view exists.
        waitFor("my tab", () -> main.get().findViewById(R.id.text_userName) != null);
    }

    private LoginBaseActivity openLogin() {
        myTab();
        // A logged-out tab shows this label; the tests that start with openLogin rely on having no
        // session.
        assertEquals("登录/注册", text(R.id.text_userName));
        click(main.get(), R.id.cl_login);
        loginStart = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), loginStart.intent.getComponent().getClassName());
        // The main screen is paused, as it would be while the login screen covers it.
        main.pause();
        return Robolectric.buildActivity(LoginBaseActivity.class, loginStart.intent).setup().get();
    }

    /** The finished login screen's result goes to the "my" tab, which then shows again. */
    private void backToMain(LoginBaseActivity login) {
        // The result codes come from the finished login screen.
        shadowOf(main.get()).receiveResult(loginStart.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        main.resume();
    }

    private SetActivity settings() throws Exception {
        ResponseUtils.setUserToken(register("13800000004"));
        myTab();
        click(main.get(), R.id.me_shizhe);
        main.pause();
        // The settings screen is built from the plain intent the settings entry started.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Settings show the log-out row only when a session exists, which the registered token
        // above provides.
        assertEquals(View.VISIBLE, set.findViewById(R.id.login_out_container).getVisibility());
        return set;
    }

    private static void answer(String message) {
        // Reads the newest dialog, checks its message, then confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the confirm click posted before the caller checks the results.
        idle(0);
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Whether a shown view (the prompt stand-in lays its text over the window) reads the text. */
    private static boolean shows(View view, String text) {
        // Searches depth-first from the given view and stops at the first TextView whose text
        // matches exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

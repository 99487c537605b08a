/*
 * Robolectric tests of buying a VIP membership: openRecharge drives the home screen's "my" tab to
 * the recharge screen, then each test picks a product and pay type, confirms, and checks both the
 * app's screens and the orders, requests and accounts recorded by the local BackendServer. The
 * Alipay answer comes from the static PayTask.answer, which tests set before paying and the After
 * method puts back to cancelled. Two tests check the signing rules alone: the WeChat pay sign and
 * the signed Alipay order string.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.pay.alipay.AlipayUtils;
import com.galrera.framework.pay.alipay.NotifyListener;
import com.galrera.framework.pay.alipay.PayResult;
import com.galrera.framework.pay.wxpay.WXPayUtil;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.ui.PayWebBaseActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.RechargeActivity;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** J14 buy VIP from the "my" tab (Alipay, WeChat SDK and WeChat H5), and the pay rules it rests on (WeChat sign, Alipay order string). */
public class PayTest extends AppTestBase {

    /**
     * Home screen set up by openRecharge, kept so the paid test can resume it after the recharge
     * screen closes.
     */
    private ActivityController<MainActivity> main;

    @After
    public void unpaid() {
        // PayTask.answer is static and shared by every test, so a paid answer set by one test must
        // not reach the next.
        PayTask.answer = PayTask.CANCELLED;
    }

    @Test
    public void buyVipUnpaidCreatesOrdersAndStaysNonVip() throws Exception {
        RechargeActivity pay = openRecharge();
        RecyclerView list = pay.findViewById(R.id.rechage_rec_view);
        // Row 1 is the yearly plan: sale price ¥98 against an original ¥360.
        assertEquals("年度会员", text(list.getChildAt(1), R.id.rechage_item_title));
        assertEquals("¥98", text(list.getChildAt(1), R.id.rechage_item_sale_price));
        assertEquals("原价： ¥360", text(list.getChildAt(1), R.id.rechage_item_price));
        // Before any row is clicked the total reads ¥15; clicking row 1 switches it to ¥98, so the
        // total follows the selected row.
        assertEquals("（￥15）", text(pay.getWindow().getDecorView(), R.id.pay_price));
        list.getChildAt(1).performClick();
        assertEquals("（￥98）", text(pay.getWindow().getDecorView(), R.id.pay_price));

        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // Without the privacy box ticked, confirm only shows a toast.
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.box)).setChecked(true);
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // With no token stored, confirm starts the login screen for a result instead of ordering;
        // its request code is checked as 2457.
        IntentForResult login = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2457, login.requestCode);
        // the login screen hands back the token the server issued
        String token = register("13800000014");
        // The token travels in the "resultKey" extra, and the recharge screen must keep it as the
        // user token.
        shadowOf(pay).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        assertEquals(token, ResponseUtils.getUserToken());

        pay.findViewById(R.id.rechage_wxpay_btn).performClick();
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // The order is created on the server asynchronously; payType "1" marks WeChat and
        // productId "2" the row clicked.
        waitFor("WeChat order", () -> server.orders().size() == 1);
        assertEquals("1", server.orders().get(0).payType);
        assertEquals("2", server.orders().get(0).productId);

        pay.findViewById(R.id.rechage_alipay_btn).performClick();
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // With the cancelled answer the Alipay attempt ends in a failure dialog, after a second
        // order with payType "2" was created.
        waitFor("Alipay's failure popup", () -> "支付失败".equals(dialogText()));
        assertEquals("2", server.orders().get(1).payType);
        // No order is paid, and the user info read afterwards keeps user_type "0", so the user is
        // not a VIP.
        assertTrue(server.orders().stream().allMatch(o -> "0".equals(o.status)));
        waitFor("user info read", () -> "0".equals(SPUtils.getInstance().getString("user_type")));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void paidAlipayAnswerNotifiesServerAndShowsNewExpiry() throws Exception {
        // resultStatus 9000 is the answer the app treats as paid here, which makes it report the
        // payment to the server.
        PayTask.answer = new HashMap<>(Map.of("resultStatus", "9000", "result", "{}", "memo", ""));
        ResponseUtils.setUserToken(register("13800000015"));
        RechargeActivity pay = openRecharge();
        pay.findViewById(R.id.rechage_alipay_btn).performClick();
        ((CheckBox) pay.findViewById(R.id.box)).setChecked(true);
        // Count of user-info requests before paying, compared after the notify.
        long gets = userGets();
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // The server's order turns to status "1" once the app has reported the payment.
        waitFor("order paid on the server", () -> server.orders().size() == 1 && "1".equals(server.orders().get(0).status));
        waitFor("success popup", () -> "支付成功".equals(dialogText()));
        // the screen refreshes the user at once, racing the notify; back on the "my" tab it is read again
        waitFor("refreshes after notify", () -> userGets() >= gets + 2);
        // A short idle lets the last refresh settle; closing the recharge screen and resuming home
        // makes the "my" tab read the user again.
        idle(500);
        pay.finish();
        main.resume();
        // The tips line must show the account's endDate cut to its first ten characters, while
        // expires_date keeps the whole string.
        String endDate = server.accounts().get(0).endDate;
        waitFor("member on my tab", () -> ("会员有效期至：" + endDate.substring(0, 10))
                .equals(text(main.get().getWindow().getDecorView(), R.id.tips)));
        assertEquals(endDate, SPUtils.getInstance().getString("expires_date"));
        assertTrue(ResponseUtils.isVipUser());
    }

    @Test
    public void weChatH5OrderOpensThePayPageWhichFindsItUnpaidAndReturnsToARefresh() throws Exception {
        // Setting pay type "1" to the MWEB trade type sends the WeChat order through the H5 pay
        // page instead of the SDK.
        server.setPayConfig("1", "tradeType", "MWEB");
        ResponseUtils.setUserToken(register("13800000016"));
        RechargeActivity pay = openRecharge();
        ((RecyclerView) pay.findViewById(R.id.rechage_rec_view)).getChildAt(1).performClick();
        ((CheckBox) pay.findViewById(R.id.box)).setChecked(true);
        pay.findViewById(R.id.rechage_wxpay_btn).performClick();
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // Peek rather than get, so the intent is still there for getNextStartedActivityForResult
        // below.
        waitFor("H5 pay page", () -> shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent()
                .getClassName().equals(PayWebBaseActivity.class.getName()));
        IntentForResult h5 = shadowOf(pay).getNextStartedActivityForResult();
        BackendServer.Order order = server.orders().get(0);
        String domain = "http://127.0.0.1:" + server.port();
        // 2184 is both the request code of the started activity and an extra; the other extras
        // carry the order number, the server address as domain and the pay page url built from
        // both.
        assertEquals(2184, h5.requestCode);
        assertEquals(2184, h5.intent.getIntExtra("requestCode", 0));
        assertEquals(order.outTradeNo, h5.intent.getStringExtra("outTradeNo"));
        assertEquals(domain, h5.intent.getStringExtra("domain"));
        assertEquals(domain + "/pay/h5?outTradeNo=" + order.outTradeNo, h5.intent.getStringExtra("url"));

        // Timer threads alive before and after the pay page is set up; exactly one must be new,
        // the page's order-query timer.
        Set<Thread> timers = timerThreads();
        ActivityController<PayWebBaseActivity> web = Robolectric.buildActivity(PayWebBaseActivity.class, h5.intent).setup();
        Set<Thread> polling = timerThreads();
        polling.removeAll(timers);
        assertEquals(1, polling.size());
        // The page loads the url it was given in the intent.
        assertEquals(h5.intent.getStringExtra("url"),
                shadowOf((WebView) web.get().findViewById(R.id.web_common_view)).getLastLoadedUrl());
        web.pause().resume(); // back from the payment app, the order is queried at once
        // The query is found among the server's recorded requests by path and by its outtrade_no
        // parameter.
        waitFor("order query", () -> server.received().stream().anyMatch(r -> r.path.equals("/api/order/findOrder")
                && order.outTradeNo.equals(r.params.get("outtrade_no"))));
        idle(500);
        long gets = userGets();
        // The back button ends the page with result code 2184 and resultKey "0", the unpaid
        // outcome.
        web.get().findViewById(R.id.iv_back).performClick();
        assertEquals(2184, shadowOf(web.get()).getResultCode());
        Intent result = shadowOf(web.get()).getResultIntent();
        assertEquals("0", result.getStringExtra("resultKey"));
        web.pause().stop().destroy(); // its query timer ends with the screen
        // The new timer thread must stop once the page is destroyed.
        waitFor("query timer ended", () -> polling.stream().noneMatch(Thread::isAlive));
        // Delivering that result to the recharge screen triggers one more user-info read; the
        // order stays "0" and the user non-VIP.
        shadowOf(pay).receiveResult(h5.intent, 2184, result);
        waitFor("user info refreshed", () -> userGets() > gets);
        waitFor("user info read", () -> "0".equals(SPUtils.getInstance().getString("user_type")));
        assertEquals("0", server.orders().get(0).status);
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void payPageLoadsLaterLinksThroughTheOlderDevicesCallback() {
        String page = "http://127.0.0.1:" + server.port() + "/pay/h5";
        // The page is opened straight from an intent, with no order made by the app.
        ActivityController<PayWebBaseActivity> web = Robolectric.buildActivity(PayWebBaseActivity.class,
                new Intent().putExtra("url", page + "?outTradeNo=1").putExtra("domain", "http://127.0.0.1")).setup();
        WebView view = web.get().findViewById(R.id.web_common_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, page + "?outTradeNo=1", null);
        // After the first page has started, a later link passed to the String overload of
        // shouldOverrideUrlLoading is claimed by the client, which returns true and loads it into
        // the view itself.
        assertTrue(client.shouldOverrideUrlLoading(view, page + "?step=2"));
        assertEquals(page + "?step=2", shadowOf(view).getLastLoadedUrl());
        web.pause().stop().destroy();
    }

    @Test
    public void weChatSignIsSortedParametersMd5WithKey() {
        PayReq req = new PayReq();
        req.appId = "wxapp";
        req.partnerId = "mch1";
        req.prepayId = "P123";
        req.nonceStr = "abc";
        req.timeStamp = "1700000000";
        req.packageValue = "Sign=WXPay";
        // The fields go by their lower-case names in alphabetical order, appid, noncestr, package,
        // partnerid, prepayid, timestamp, joined as k=v with &, then &key=<key>; the sign is the
        // upper-case MD5 hex of that text's UTF-8 bytes.
        String plain = "appid=wxapp&noncestr=abc&package=Sign=WXPay&partnerid=mch1&prepayid=P123&timestamp=1700000000&key=密钥";
        assertEquals(DigestUtils.md5Hex(plain.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase(),
                WXPayUtil.getPaySign(req, "密钥"));
        // An empty prepayId is dropped from the text together with its name, not written as
        // "prepayid=".
        req.prepayId = "";
        assertEquals(DigestUtils.md5Hex("appid=wxapp&noncestr=abc&package=Sign=WXPay&partnerid=mch1&timestamp=1700000000&key=k")
                .toUpperCase(), WXPayUtil.getPaySign(req, "k"));
    }

    @Test
    public void alipayOrderStringIsSignedAndUnpaidAnswerFails() throws Exception {
        // A fresh 2048-bit RSA key pair; the private key's PKCS#8 encoding in Base64 replaces the
        // static signing key, and the finally block restores it for later tests.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String saved = InitPayConfig.RSA2_PRIVATE;
        InitPayConfig.RSA2_PRIVATE = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        try {
            RespOrderBean order = new RespOrderBean();
            order.setData(new RespOrderBean.Data());
            order.getData().setPrepayid("T0001");
            // totalFee "1500" must appear as total_amount "15.00", the fee divided by 100 with two
            // decimals; the prepay id becomes out_trade_no.
            order.getData().setTotalFee("1500");
            order.getData().setAppid("aliapp");
            RechageBean product = new RechageBean();
            product.setName("月度会员");
            // Slot 0 takes the success value and slot 1 the error; lastOrderInfo is cleared so an
            // order string from an earlier test cannot be read.
            Object[] outcome = new Object[2];
            PayTask.lastOrderInfo = null;
            new AlipayUtils(Robolectric.setupActivity(Activity.class), new NotifyListener() {
                @Override
                public void success(Object obj) {
                    outcome[0] = obj;
                }

                @Override
                public void error(Object obj) {
                    outcome[1] = obj;
                }
            }).startPay(order, product);
            waitFor("pay answer", () -> outcome[0] != null || outcome[1] != null);
            // With the default cancelled answer the error callback gets a PayResult with status
            // 6001.
            assertEquals("6001", ((PayResult) outcome[1]).getResultStatus());

            Map<String, String> params = new TreeMap<>();
            for (String field : PayTask.lastOrderInfo.split("&")) {
                // Each field is split on its first "=" only, since a value may itself contain "=",
                // then URL-decoded; the TreeMap keeps keys sorted.
                String[] kv = field.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // Only sign is taken out; every other parameter, sign_type included, belongs to the
            // signed text.
            String sign = params.remove("sign");
            assertEquals("aliapp", params.get("app_id"));
            assertEquals("RSA2", params.get("sign_type"));
            assertTrue(params.get("biz_content").contains("\"total_amount\":\"15.00\""));
            assertTrue(params.get("biz_content").contains("\"out_trade_no\":\"T0001\""));
            assertTrue(params.get("biz_content").contains("\"subject\":\"月度会员\""));
            StringBuilder signed = new StringBuilder();
            // The signed text is the decoded parameters as k=v joined with & in key order, such as
            // app_id=aliapp&biz_content=...; it must verify with the public key as SHA256withRSA
            // over its UTF-8 bytes.
            params.forEach((k, v) -> signed.append(signed.length() > 0 ? "&" : "").append(k).append('=').append(v));
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(pair.getPublic());
            check.update(signed.toString().getBytes("UTF-8"));
            assertTrue("order string signature", check.verify(Base64.getDecoder().decode(sign)));
        } finally {
            InitPayConfig.RSA2_PRIVATE = saved;
        }
    }

    /** The "my" tab after the first start (pay switch on, as StartActivity stores it), its VIP card pressed. */
    private RechargeActivity openRecharge() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        SPUtils.getInstance().put("Date", "1990-1-1"); // as the first start's clock screen leaves them
        SPUtils.getInstance().put("toage", "80");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        waitFor("my tab", () -> main.get().findViewById(R.id.rl_vip) != null);
        assertTrue(main.get().findViewById(R.id.rl_vip).isShown());
        main.get().findViewById(R.id.rl_vip).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // Home is paused as the recharge screen comes in front, so a later resume replays the
        // return to it.
        main.pause();
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        RecyclerView list = pay.findViewById(R.id.rechage_rec_view);
        // The three product rows come from the server, so the list fills asynchronously.
        waitFor("products", () -> list.getChildCount() == 3);
        return pay;
    }

    private static String dialogText() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // null until a dialog has been shown, otherwise the latest dialog's message text.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private long userGets() {
        // Counts the user-info requests the server has recorded so far.
        return server.received().stream().filter(r -> r.path.equals("/api/user/get")).count();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

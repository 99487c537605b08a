package com.oblatia.rest_life;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.pay.alipay.AlipayUtils;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestRegister;
import com.google.gson.Gson;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import server.BackendServer;
import server.LocalBackend;

/** Every test runs the app under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        LibraryStatics.reset();
        server = BackendServer.start();
        LocalBackend.redirect(server.port());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Registers an account through the app's own request class; returns the server's token. */
    static String register(String phone) throws Exception {
        ReqRegisterBean bean = new ReqRegisterBean();
        bean.setAppId("rest_life");
        bean.setPhoneNumber(phone);
        bean.setPassWord("secret1");
        bean.setNickName("用户" + phone.substring(7));
        String[] reply = new String[1];
        RequestRegister.getData(bean, into(reply));
        waitFor("register", () -> reply[0] != null);
        return new Gson().fromJson(reply[0], RespLoginBean.class).getData();
    }

    /**
     * A logged-in member: a registered account orders a month, the order is paid the way the app reports a paid
     * Alipay answer (AlipayUtils.notifyOrder), and the user info is read back (ResponseUtils.updateLogin).
     */
    protected String member(String phone) throws Exception {
        String token = register(phone);
        ReqOrderBean order = new ReqOrderBean();
        order.setPayType(2);
        order.setProductId(1L);
        order.setAppId("rest_life");
        order.setToken(token);
        String[] reply = new String[1];
        RequestGetOrderInfo.getData(order, into(reply));
        waitFor("order", () -> reply[0] != null);
        AlipayUtils.notifyOrder(new Gson().fromJson(ResponseBaseUtils.getRealResponse(reply[0]), RespOrderBean.class)
                .getData().getPrepayid());
        waitFor("order paid", () -> server.orders().stream().anyMatch(o -> "1".equals(o.status)));
        ResponseUtils.setUserToken(token);
        ResponseUtils.updateLogin();
        waitFor("member", ResponseUtils::isVipUser);
        return token;
    }

    static StringCallback into(String[] reply) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        };
    }

    /** The live threads of java.util.Timer objects ("Timer-n"). */
    protected static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Runs the main looper (and its clock) until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** Lets queued and delayed main-looper work run, with a little real time for network answers. */
    protected static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

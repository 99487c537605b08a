/*
 * Tests of the framework's request classes with no screen: input checks that throw before anything
 * is sent, the response envelope that may arrive Base64-encoded, the X-CheckSum header the server
 * verifies, the token from register and login, and the shape of JSON request bodies. Requests go
 * to the local test server, and replies arrive through the callback from into, which stores them
 * in the given array for waitFor to poll.
 */
package com.oblatia.rest_life;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqBalanceBean;
import com.galrera.framework.bean.req.ReqCommentAddBean;
import com.galrera.framework.bean.req.ReqCommentBean;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.request.RequestBalance;
import com.galrera.framework.request.RequestComment;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;

/** The request classes' own checks, the response envelope, the header signature and the token round trip. */
public class RequestRulesTest extends AppTestBase {

    @Test
    public void configRequestRefusesEmptyAppIdOrKeyword() {
        ReqConfig req = new ReqConfig();
        req.setKeyword("app.sms.switch");
        // Only the keyword is set, so the refusal names the missing appId; then, with appId set,
        // an empty keyword is refused, and a null request gets its own message.
        assertEquals("appId不能为空", refusal(req));
        req.setAppId("rest_life");
        req.setKeyword("");
        assertEquals("keyWords不能为空", refusal(req));
        assertEquals("请求参数不能为空", refusal(null));
    }

    @Test
    public void realResponseTakesJsonAsItIsAndDecodesBase64() {
        String json = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":\"t1\"}";
        // JSON text comes back as the very same String instance; Base64 text is decoded to the
        // JSON; an empty string gives null.
        assertSame(json, ResponseBaseUtils.getRealResponse(json));
        String decoded = ResponseBaseUtils.getRealResponse(new String(Base64.encodeBase64(json.getBytes(UTF_8)), UTF_8));
        assertEquals(json, decoded);
        // isSuccess reads code "0" as success and "1" as failure.
        assertTrue(ResponseBaseUtils.isSuccess(decoded));
        assertFalse(ResponseBaseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"no\"}"));
        assertNull(ResponseBaseUtils.getRealResponse(""));
    }

    @Test
    public void wrongCheckSumIsRefused() throws Exception {
        // X-Param is the Base64 of the query string and X-CurTime the time in whole seconds.
        String param = new String(Base64.encodeBase64("app_id=rest_life&config_key=app.sms.switch".getBytes(UTF_8)), UTF_8);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/config/list")
                .header("X-AppId", "rest_life").header("X-CurTime", time).header("X-Param", param);
        // The accepted checksum is the MD5 hex of appId, time and param concatenated; header
        // replaces the earlier X-CheckSum on the reused builder.
        assertEquals("0", send(request.header("X-CheckSum", DigestUtils.md5Hex("rest_life" + time + param))).getCode());
        // (time + 1) is string concatenation, so "1700000000" becomes "17000000001" and the
        // checksum no longer matches.
        RespCommon refused = send(request.header("X-CheckSum", DigestUtils.md5Hex("rest_life" + (time + 1) + param)));
        assertEquals("1", refused.getCode());
        assertEquals("签名校验失败", refused.getMsg());
        // Only the accepted call appears among the server's received requests.
        assertEquals(1, server.received().size());
    }

    @Test
    public void registerLoginAndUserInfoRoundTripTheToken() throws Exception {
        String registered = register("13700000005");
        ReqLoginBean login = new ReqLoginBean();
        login.setAppId("rest_life");
        login.setAccountType("0");
        login.setLoginAccount("13700000005");
        login.setPassword("secret1");
        String[] reply = new String[1];
        RequestLogin.login(login, into(reply));
        waitFor("login", () -> reply[0] != null);
        // The login reply's data field is the token.
        String loggedIn = new Gson().fromJson(reply[0], RespLoginBean.class).getData();
        for (String token : new String[]{registered, loggedIn}) {
            RespUserInfoBean info = new Gson().fromJson(userInfo(token), RespUserInfoBean.class);
            // Both tokens must lead to the same user, named with the account's last four digits,
            // 0005, and of user type "0".
            assertEquals("用户0005", info.getData().getUserName());
            assertEquals("0", info.getData().getUserType());
        }
        // An unknown token gets a reply that is not a success.
        assertFalse(ResponseBaseUtils.isSuccess(userInfo("not-a-token")));
    }

    @Test
    public void jsonBodiesCarryTheCheckSumAsAStringAndACommentIsAddedOnce() throws Exception {
        List<String[]> sent = new CopyOnWriteArrayList<>(); // path, X-CheckSum, body of each request sent
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // An interceptor on a copy of the shared client records each request's path, X-CheckSum
        // header and body before passing it on.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent.add(new String[]{chain.request().url().encodedPath(), chain.request().header("X-CheckSum"), body.readUtf8()});
            return chain.proceed(chain.request());
        }).build());
        ReqLoginBean login = new ReqLoginBean();
        login.setAppId("rest_life");
        login.setAccountType("0");
        login.setLoginAccount("13700000006");
        RequestLogin.login(login, into(new String[1]));
        ReqBalanceBean withdraw = new ReqBalanceBean();
        withdraw.setAppId("rest_life");
        withdraw.setToken("t1");
        withdraw.setAcctName("张三");
        withdraw.setAcctNo("6222000011112222");
        withdraw.setAmount(500d);
        RequestBalance.addWithdraw(withdraw, into(new String[1]));
        ReqCommentBean comments = new ReqCommentBean();
        comments.setAppId("rest_life");
        comments.setVideoId("v1");
        RequestComment.getData(comments, into(new String[1]));
        ReqCommentAddBean comment = new ReqCommentAddBean();
        comment.setAppId("rest_life");
        comment.setTargetId("v1");
        comment.setToken("t1");
        String[] added = new String[1];
        RequestComment.addData(comment, into(added));
        // Waits for the comment reply and four recorded requests, then idles so any further
        // request would be recorded too.
        waitFor("comment added", () -> added[0] != null && sent.size() >= 4);
        idle(300);
        // The original client is restored before the assertions, so a failure does not leave the
        // interceptor in place for later tests.
        OkHttpUtils.initClient(client);
        assertEquals(4, sent.size());
        for (String[] request : sent) {
            // Every body is exactly {"data":"<checksum>"}, the checksum header as a JSON string;
            // the path labels a failing request.
            assertEquals(request[0], "{\"data\":\"" + request[1] + "\"}", request[2]);
        }
        // The server must see the comment add once, so the add call is not sent twice.
        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/api/comment/add")).count());
    }

    /**
     * Returns the message of the exception the request class throws for bad input, or null when it
     * sends.
     */
    private static String refusal(ReqConfig req) {
        try {
            RequestConfig.getData(req, into(new String[1]));
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static RespCommon send(Request.Builder request) throws Exception {
        // A plain OkHttpClient, not the app's, so only the headers the test set are sent.
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        return new Gson().fromJson(body, RespCommon.class);
    }

    private static String userInfo(String token) throws Exception {
        ReqUser user = new ReqUser();
        user.setAppId("rest_life");
        user.setToken(token);
        String[] reply = new String[1];
        RequestGetUserInfo.getUserInfo(user, into(reply));
        waitFor("user info", () -> reply[0] != null);
        // The reply goes through getRealResponse so a Base64 reply comes back as JSON.
        return ResponseBaseUtils.getRealResponse(reply[0]);
    }
}

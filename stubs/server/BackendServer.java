/*
 * Stand-in for the app's backend (the hosts the request classes in com.galrera.framework.request call).
 * A small working replacement on the JDK's HTTP server, in memory, on 127.0.0.1 and a free port.
 * It decodes X-Param (Base64 of "k=v&..." or of JSON), refuses a request whose X-CheckSum is not
 * md5(X-AppId + X-CurTime + X-Param), and answers {"code":"0","msg":..,"data":..} or {"code":"1","msg":..}.
 * Config values, ad placements, version, products, user functions and pay config come from server-data.json
 * next to this class; accounts, tokens, SMS codes, devices, feedback and orders are kept in memory.
 * It also serves the H5 page of WeChat MWEB orders, which takes no money.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Each request runs through handle, which checks the checksum, decodes X-Param with params, logs
 * the call in received (which tests can read back) and dispatches it to answer under the server
 * lock; a path that answer does not know gets a 404. Accounts are keyed "type:account", and tokens
 * map to those keys. An order is only marked paid when /api/order/notify is called with status
 * "1"; that moves the buyer's endDate on by the product's days, which is what /api/user/get reads
 * as membership. All state is lost when the server stops.
 */
public class BackendServer {

    public static class Account {
        public String type;          // "0" account/phone with password, "2" WeChat uid, "3" QQ uid
        public String account;
        public String password;
        public String nickName;
        public String avatar = "";
        public String endDate = "";  // membership end, "yyyy-MM-dd HH:mm:ss"; empty when never paid
    }

    public static class Order {
        public String outTradeNo;
        public String accountKey;
        public String productId;
        public String payType;
        public String totalFee;      // fen
        public String status = "0";  // "0" unpaid, "1" paid
        public String createTime;
    }

    public static class Device {
        public String deviceNo;
        public String deviceName;
        public String channelId;
        public String oaid;
        public String createTime;
    }

    public static class Feedback {
        public String imei;
        public String phone;
        public String opinion;
        public String reply = "";
        public String createTime;
    }

    public static class Received {
        public String path;
        public String token;
        public Map<String, String> params;
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("server-data.json")) {
            if (in == null) {
                throw new IOException("server/server-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The code last sent to this phone, as the user would read it from the SMS. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Changes a field of a config row (configValue, remark, payType ...), as the back office would. */
    public synchronized void setConfig(String key, String field, String value) {
        data.getAsJsonObject("config").getAsJsonObject(key).addProperty(field, value);
    }

    /** Changes a field of the pay config row of one pay type: tradeType "MWEB" on "1" sends WeChat orders to the H5 page. */
    public synchronized void setPayConfig(String appType, String field, String value) {
        payConfig(appType).addProperty(field, value);
    }

    /** Publishes a release: the version the update check offers when it is newer than the app's. */
    public synchronized void setVersion(String avn) {
        data.getAsJsonObject("version").addProperty("avn", avn);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        // the raw text: URI.getPath() would read "//api/..." (RequestGetOrderInfo) as a host
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        if (path.equals("/pay/h5")) {
            // the page an H5 (MWEB) order's mwebUrl opens: this stand-in takes no money, so the order stays unpaid
            respond(exchange, 200, "text/html;charset=utf-8", "<html><body><p>支付未完成：本地后台不收款，订单仍未支付。</p></body></html>");
            return;
        }
        Object reply;
        int status = 200;
        String appId = exchange.getRequestHeaders().getFirst("X-AppId");
        String curTime = exchange.getRequestHeaders().getFirst("X-CurTime");
        String param = exchange.getRequestHeaders().getFirst("X-Param");
        String checkSum = exchange.getRequestHeaders().getFirst("X-CheckSum");
        if (appId == null || curTime == null || param == null
                || !DigestUtils.md5Hex(appId + curTime + param).equals(checkSum)) {
            reply = fail("签名校验失败");
        } else {
            String token = exchange.getRequestHeaders().getFirst("token");
            Map<String, String> p = params(new String(Base64.decodeBase64(param), StandardCharsets.UTF_8));
            synchronized (this) {
                Received r = new Received();
                r.path = path;
                r.token = token;
                r.params = p;
                received.add(r);
                reply = answer(path, p, token == null ? "" : token);
            }
            if (reply == null) {
                status = 404;
                reply = fail("接口不存在");
            }
        }
        respond(exchange, status, "application/json;charset=utf-8", gson.toJson(reply));
    }

    private static void respond(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** X-Param in plain text: a JSON object, or "k=v&k=v" (values URL-decoded, as a form's). */
    private static Map<String, String> params(String plain) {
        Map<String, String> map = new HashMap<>();
        if (plain.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            for (String pair : plain.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private Object answer(String path, Map<String, String> p, String token) {
        Account user = accounts.get(tokens.get(token));
        switch (path) {
            case "/api/config/list": {
                JsonArray rows = new JsonArray();
                JsonObject row = data.getAsJsonObject("config").getAsJsonObject(p.get("config_key"));
                if (row != null) {
                    row = row.deepCopy();
                    row.addProperty("configKey", p.get("config_key"));
                    rows.add(row);
                }
                return ok("", rows);
            }
            case "/api/config/getadsense":
                for (JsonElement e : data.getAsJsonArray("adsense")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (ad.get("adType").getAsString().equals(p.get("ad_type"))
                            && ad.get("adsenseCode").getAsString().equals(p.get("adsense_code"))) {
                        return ok("", ad);
                    }
                }
                return fail("广告位不存在");
            case "/api/version/get": {
                JsonObject version = data.getAsJsonObject("version");
                boolean newer = compareVersions(version.get("avn").getAsString(), p.get("app_code")) > 0;
                return ok(newer ? "有新版本" : "已经是最新版本", newer ? version : null);
            }
            case "/api/device/add": {
                Device device = devices.get(p.get("device_no"));
                if (device == null) {
                    device = new Device();
                    device.deviceNo = p.get("device_no");
                    device.createTime = now();
                    devices.put(device.deviceNo, device);
                }
                device.deviceName = p.get("device_name");
                device.channelId = p.get("channel_id");
                device.oaid = p.get("oaid");
                return ok("", null);
            }
            case "/api/sms/sendSmsCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("phone"), code);
                return ok("验证码已发送", null);
            }
            case "/api/register": {
                String phone = p.get("phone_number");
                if (accounts.containsKey("0:" + phone)) {
                    return fail("该账号已注册");
                }
                if ("1".equals(p.get("sms_type"))) {
                    String code = smsCodes.get(phone);
                    if (code == null || !code.equals(p.get("sms_code"))) {
                        return fail("验证码错误");
                    }
                    smsCodes.remove(phone);
                }
                Account account = new Account();
                account.type = "0";
                account.account = phone;
                account.password = p.get("pass_word");
                account.nickName = p.get("nick_name");
                accounts.put("0:" + phone, account);
                return ok("注册成功", newToken("0:" + phone));
            }
            case "/api/login": {
                String type = p.get("accountType");
                String key = type + ":" + p.get("loginAccount");
                Account account = accounts.get(key);
                if ("0".equals(type)) {
                    if (account == null || !account.password.equals(p.get("password"))) {
                        return fail("账号或密码错误");
                    }
                } else if (account == null) {
                    account = new Account();
                    account.type = type;
                    account.account = p.get("loginAccount");
                    account.nickName = p.get("nickName");
                    account.avatar = p.containsKey("avatar") ? p.get("avatar") : "";
                    accounts.put(key, account);
                }
                return ok("登录成功", newToken(key));
            }
            case "/api/user/get": {
                if (user == null) {
                    return fail("登录已失效，请重新登录");
                }
                Map<String, String> info = new LinkedHashMap<>();
                info.put("userName", user.nickName);
                info.put("avatar", user.avatar);
                info.put("userType", user.endDate.compareTo(now()) > 0 ? "1" : "0");
                info.put("endDate", user.endDate);
                return ok("", info);
            }
            case "/api/user/logoff": {
                if (user == null) {
                    return fail("登录已失效，请重新登录");
                }
                String key = tokens.get(token);
                accounts.remove(key);
                tokens.values().removeIf(key::equals);
                return ok("注销成功", null);
            }
            case "/api/user/func/getUserFunction":
                if (user == null) {
                    return fail("请先登录");
                }
                for (JsonElement e : data.getAsJsonArray("functions")) {
                    JsonObject func = e.getAsJsonObject();
                    if (func.get("productCode").getAsString().equals(p.get("product_code"))) {
                        Map<String, Object> use = new LinkedHashMap<>();
                        use.put("id", func.get("id").getAsLong());
                        use.put("maxNum", func.get("maxNum").getAsLong());
                        use.put("useNum", 0L); // nothing the app calls spends a use
                        return ok("", use);
                    }
                }
                return fail("功能不存在");
            case "/api/feedback/add": {
                if (isEmpty(p.get("feed_back"))) {
                    return fail("反馈内容不能为空");
                }
                Feedback row = new Feedback();
                row.imei = p.get("imei");
                row.phone = p.get("phone_num");
                row.opinion = p.get("feed_back");
                row.createTime = now();
                feedback.add(row);
                return ok("提交成功", null);
            }
            case "/api/feedback/get": {
                List<Feedback> mine = new ArrayList<>();
                for (Feedback row : feedback) {
                    if (row.imei != null && row.imei.equals(p.get("imei"))) {
                        mine.add(0, row);
                    }
                }
                int size = Integer.parseInt(p.get("page_size"));
                int from = Math.min(mine.size(), (Integer.parseInt(p.get("page_index")) - 1) * size);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("code", "0");
                page.put("msg", "");
                page.put("total", String.valueOf(mine.size()));
                page.put("rows", mine.subList(from, Math.min(mine.size(), from + size)));
                return page;
            }
            case "/api/product/list":
                return ok("", data.getAsJsonArray("products"));
            case "/api/order/add": {
                if (user == null) {
                    return fail("请先登录");
                }
                JsonObject product = product(p.get("product_id"));
                if (product == null) {
                    return fail("产品不存在");
                }
                JsonObject pay = payConfig(p.get("pay_type"));
                if (pay == null) {
                    return fail("不支持的支付方式");
                }
                Order order = new Order();
                order.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
                order.accountKey = tokens.get(token);
                order.productId = p.get("product_id");
                order.payType = p.get("pay_type");
                order.totalFee = new BigDecimal(product.get("salePrice").getAsString()).movePointRight(2).setScale(0).toPlainString();
                order.createTime = now();
                orders.put(order.outTradeNo, order);
                boolean wechat = "1".equals(order.payType);
                Map<String, String> pd = new LinkedHashMap<>();
                pd.put("outTradeNo", order.outTradeNo);
                pd.put("prepayid", order.outTradeNo);
                pd.put("totalFee", order.totalFee);
                pd.put("appid", string(pay, "appId"));
                pd.put("partnerid", string(pay, "mchId"));
                pd.put("paykey", string(pay, wechat ? "payKey" : "privateKey"));
                // tradeType "MWEB" in the WeChat row: the order is paid on an H5 page, which this stand-in serves
                String address = "http://127.0.0.1:" + port();
                boolean mweb = wechat && "MWEB".equals(string(pay, "tradeType"));
                pd.put("mwebUrl", mweb ? address + "/pay/h5?outTradeNo=" + order.outTradeNo : "");
                pd.put("payDomain", mweb ? address : "");
                pd.put("agreementNo", product.get("signType").getAsInt() == 1 ? "AG" + order.outTradeNo : "");
                return ok("", pd);
            }
            case "/api/order/findOrder": {
                Order order = orders.get(p.get("outtrade_no"));
                if (order == null) {
                    return fail("订单不存在");
                }
                return "1".equals(order.status) ? ok("支付成功", null) : fail("订单未支付");
            }
            case "/api/order/notify": {
                Order order = orders.get(p.get("outTradeNo"));
                if (order == null) {
                    return fail("订单不存在");
                }
                if ("1".equals(p.get("status")) && !"1".equals(order.status)) {
                    order.status = "1";
                    Account buyer = accounts.get(order.accountKey);
                    if (buyer != null) {
                        buyer.endDate = extend(buyer.endDate, product(order.productId).get("days").getAsInt());
                    }
                }
                return ok("", null);
            }
            case "/api/order/payconfig": {
                Map<String, Object> rows = new LinkedHashMap<>();
                rows.put("code", "0");
                rows.put("msg", "");
                rows.put("rows", data.getAsJsonArray("payconfig"));
                return rows;
            }
            default:
                return null;
        }
    }

    private String newToken(String accountKey) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accountKey);
        return token;
    }

    private JsonObject product(String productId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject payConfig(String appType) {
        for (JsonElement e : data.getAsJsonArray("payconfig")) {
            if (e.getAsJsonObject().get("appType").getAsString().equals(appType)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The membership runs on from its end when still running, else from now. */
    private static String extend(String endDate, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            if (endDate.compareTo(now()) > 0) {
                calendar.setTime(format.parse(endDate));
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "1");
        reply.put("msg", msg);
        return reply;
    }
}

// Stand-in for the app's backend, which is not part of this project: a small HTTP server on 127.0.0.1 keeping its data
// in memory. It answers the app's api/* calls with {code, msg, obj} JSON (200 ok, 1 account exists, 0 error), and
// plainly stands in for WeChat's sign-in API (sns/*) and WeChat Pay's unified order (pay/unifiedorder), where every
// order stays unpaid unless a test's own call marks it paid.
// Run: java -cp target/classes:<gson jar> backend.BackendServer [port]   (port 8080 by default; 0 = a free port)
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final Pattern XML_FIELD =
            Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);

    /** An account as the app's User class reads it. */
    private static final class Account {
        String appid, username, password, nickName, loginType, createDate, vipType, orderNo;
        int isVip;
    }

    private final HttpServer server;
    private final Map<String, Map<String, String>> configs = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Map<String, String>> plans = new ArrayList<>();
    private final Map<String, String[]> wechatCodes = new HashMap<>();  // code -> {openid, nickname}
    private final Map<String, String[]> wechatTokens = new HashMap<>(); // access token -> {openid, nickname}
    private final Map<String, Boolean> orders = new HashMap<>();        // out_trade_no -> paid
    private String apiKey = "YOUR_WECHAT_API_KEY";
    private String lastOrderNo;

    private BackendServer(int port) throws IOException {
        addPlan("永久会员", "68", "198", "3");
        addPlan("年度会员", "38", "98", "2");
        addPlan("月度会员", "18", "38", "1");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- setup and test calls ----

    public synchronized void putConfig(String key, Map<String, String> config) {
        configs.put(key, new LinkedHashMap<>(config));
    }

    /** The VIP plans api/queryVipPriceByKey answers (prices in whole yuan); may be changed. */
    public synchronized List<Map<String, String>> plans() {
        return plans;
    }

    /** The only way an order becomes paid. */
    public synchronized void markPaid(String orderNo) {
        orders.put(orderNo, true);
    }

    /**
     * Codes added here are never removed, and accessToken only reads them, so one code can be
     * exchanged any number of times, unlike WeChat, where a code is good for one exchange.
     */
    public synchronized void addWechatUser(String code, String openid, String nickname) {
        wechatCodes.put(code, new String[]{openid, nickname});
    }

    /** The WeChat Pay API key that signs unified orders. */
    public synchronized void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The out_trade_no of the last unified order accepted. */
    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    private void addPlan(String name, String price, String originalPrice, String productKey) {
        Map<String, String> plan = new LinkedHashMap<>();
        plan.put("productName", name);
        plan.put("productPrice", price);
        plan.put("productOriginalPrice", originalPrice);
        plan.put("productKey", productKey);
        plan.put("productState", "1");
        plans.add(plan);
    }

    // ---- requests ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) params.putAll(form(body));
            String reply = route(path, params, body);
            int status = reply == null ? 404 : 200;
            if (reply == null) reply = result(0, "no such path " + path, null);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            String type = reply.startsWith("<xml>") ? "text/xml" : "application/json";
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private String route(String path, Map<String, String> p, String body) {
        switch (path) {
            case "/api/queryConfigByKey":
                Map<String, String> config = configs.get(p.get("key"));
                return config == null ? result(0, "没有该配置", null) : result(200, "成功", config);
            case "/api/doRegister":
                return register(p);
            case "/api/dologin":
                Account account = account(p.get("appid"), p.get("username"), p.get("pwd"));
                return account == null ? result(0, "账号或密码错误", null) : result(200, "登录成功", account);
            case "/api/updatePsw":
                return updatePassword(p);
            case "/api/queryVipPriceByKey":
                return result(200, "成功", plans);
            case "/api/updateVip":
                return updateVip(p);
            case "/sns/oauth2/access_token":
                // Only code is read; appid, secret and grant_type are ignored, whereas WeChat's
                // endpoint checks them.
                return accessToken(p.get("code"));
            case "/sns/userinfo":
                return userInfo(p.get("access_token"), p.get("openid"));
            case "/pay/unifiedorder":
                return unifiedOrder(body);
            default:
                return null;
        }
    }

    private String register(Map<String, String> p) {
        String key = p.get("appid") + "/" + p.get("username");
        if (accounts.containsKey(key)) return result(1, "账号已存在", null);
        Account account = new Account();
        account.appid = p.get("appid");
        account.username = p.get("username");
        account.password = p.get("pwd");
        account.loginType = p.get("loginType");
        account.nickName = p.get("nickName");
        account.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        accounts.put(key, account);
        return result(200, "注册成功", account);
    }

    private String updatePassword(Map<String, String> p) {
        Account account = account(p.get("appid"), p.get("username"), p.get("oldPsw"));
        if (account == null) return result(0, "原密码错误", null);
        account.password = p.get("newPsw");
        return result(200, "修改成功", account);
    }

    private String updateVip(Map<String, String> p) {
        Account account = account(p.get("appid"), p.get("username"), p.get("psw"));
        if (account == null) return result(0, "账号或密码错误", null);
        if (!orders.getOrDefault(p.get("orderNo"), false)) return result(0, "订单未支付", null);
        account.isVip = 1;
        account.vipType = p.get("vipType");
        account.orderNo = p.get("orderNo");
        return result(200, "开通成功", account);
    }

    /** The account with this name and password, or null. */
    private Account account(String appid, String username, String password) {
        Account account = accounts.get(appid + "/" + username);
        return account != null && account.password != null && account.password.equals(password) ? account : null;
    }

    private static String result(int code, String msg, Object obj) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("obj", obj);
        return GSON.toJson(result);
    }

    // ---- WeChat sign-in ----

    private String accessToken(String code) {
        String[] user = wechatCodes.get(code);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (user == null) {
            reply.put("errcode", "40029");
            reply.put("errmsg", "invalid code");
            return GSON.toJson(reply);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        wechatTokens.put(token, user);
        reply.put("access_token", token);
        reply.put("expires_in", 7200);
        reply.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        reply.put("openid", user[0]);
        reply.put("scope", "snsapi_userinfo");
        return GSON.toJson(reply);
    }

    private String userInfo(String token, String openid) {
        String[] user = wechatTokens.get(token);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (user == null || !user[0].equals(openid)) {
            reply.put("errcode", "40001");
            reply.put("errmsg", "invalid credential, access_token is invalid or not latest");
            return GSON.toJson(reply);
        }
        reply.put("openid", user[0]);
        reply.put("nickname", user[1]);
        // sex and headimgurl are fixed values in this stub, unlike WeChat, which returns the
        // user's own.
        reply.put("sex", 0);
        reply.put("headimgurl", "");
        return GSON.toJson(reply);
    }

    // ---- WeChat Pay ----

    private String unifiedOrder(String xml) {
        Map<String, String> request = new TreeMap<>();
        Matcher field = XML_FIELD.matcher(xml);
        while (field.find()) {
            request.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
        }
        Map<String, String> reply = new TreeMap<>();
        // Only the signature is checked; appid, mch_id, total_fee and the other fields are
        // accepted as sent, unlike WeChat Pay, which rejects an order whose required fields are
        // missing or invalid.
        if (!sign(request, apiKey).equals(request.get("sign"))) {
            reply.put("return_code", "FAIL");
            reply.put("return_msg", "签名错误");
            return xml(reply);
        }
        lastOrderNo = request.get("out_trade_no");
        orders.put(lastOrderNo, false);
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "OK");
        reply.put("result_code", "SUCCESS");
        reply.put("appid", request.get("appid"));
        reply.put("mch_id", request.get("mch_id"));
        reply.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        reply.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        reply.put("trade_type", request.get("trade_type"));
        reply.put("sign", sign(reply, apiKey));
        return xml(reply);
    }

    /**
     * WeChat Pay's MD5 sign: upper-case hex MD5 of the non-empty params except sign, as k=v sorted by key and joined
     * by &, followed by &key=apiKey.
     */
    private static String sign(Map<String, String> params, String apiKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (param.getKey().equals("sign") || param.getValue() == null || param.getValue().isEmpty()) continue;
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(apiKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            xml.append('<').append(field.getKey()).append("><![CDATA[").append(field.getValue())
                    .append("]]></").append(field.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /** Parses URL-encoded k=v&... text (UTF-8). */
    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}

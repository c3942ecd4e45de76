/*
 * Runs every request through handle, which merges the URL query and the form body into one map
 * (body keys win), finds the caller by its uuid field, chooses a reply by path and wraps it in a
 * JSON envelope that is always sent with HTTP status 200; a 200 with no data becomes code 400.
 * WeChat login maps each code to one uuid and creates that user once, so logging in again with the
 * same code returns the same map that setVip changes.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: a small in-memory HTTP server on loopback.
 * start() points the app at it through the system property yinpin.server. Replies are
 * {"code":200,"message":"…","data":…}. Nothing makes a user VIP but a test's own call to setVip.
 */
public final class ApiServer {
    private static final Gson GSON = new Gson();
    private static final Map<String, String> SETTINGS = Map.of(
            "qqInfoKey", "客服QQ：800012345", "corpId", "ww0000standin", "corpUrl", "https://work.weixin.qq.com/kfid/standin");
    /** Users by uuid, and the uuid of each WeChat code. */
    private static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("yinpin.server", url);
        return url;
    }

    public static void setVip(String uuid, int level, String timeLeft) {
        USERS.get(uuid).put("vip_level", level);
        USERS.get(uuid).put("time_left", timeLeft);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> user = USERS.get(form.getOrDefault("uuid", ""));
        Object data = null;
        int code = 200;
        String message = "ok";
        switch (path) {
            case "/8195/settings/getValue":
                data = SETTINGS.get(form.get("key"));
                break;
            case "/8904/Weixin/user_login":
                String uuid = CODES.computeIfAbsent(form.getOrDefault("code", ""), c -> UUID.randomUUID().toString());
                data = USERS.computeIfAbsent(uuid, u -> new HashMap<>(Map.of("nickname", "微信用户" + (USERS.size() + 1),
                        "headimgurl", "", "userUUID", u, "vip_level", 0, "time_left", "0天")));
                break;
            case "/8904/Weixin/user_getInfo":
                data = user;
                break;
            case "/8904/query_goodsData":
                data = goods();
                break;
            case "/8904/Order_Alipay":
            case "/8904/wxPay/createOrder":
                boolean known = user != null && goods().stream().anyMatch(g -> String.valueOf(((Number) g.get("gId")).intValue()).equals(form.get("goodsTypes")));
                if (known) {
                    String order = "order" + System.nanoTime();
                    data = path.contains("Alipay") ? "app_id=standin&out_trade_no=" + order + "&goods=" + form.get("goodsTypes")
                            : Map.of("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", order,
                            "noncestr", UUID.randomUUID().toString(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin");
                }
                break;
            default:
                code = 404;
        }
        if (data == null && code == 200) code = 400;
        if (code != 200) message = code == 404 ? "no such address" : "bad request";
        Map<String, Object> reply = new HashMap<>(Map.of("code", code, "message", message));
        if (data != null) reply.put("data", data);
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static List<Map<String, Object>> goods() throws IOException {
        return GSON.fromJson(Files.readString(Paths.get("stubs/server/goods.json")), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }
}

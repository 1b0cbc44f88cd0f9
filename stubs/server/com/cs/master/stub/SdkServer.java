package com.cs.master.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's server (login verification, orders, device ids) on 127.0.0.1, at a port
 * it picks. Each answer is computed from the request: an account is registered at its first
 * login, its pay count is the orders created for it, and every order and device id is new.
 */
public class SdkServer {
    private final HttpServer server;
    private final Map<String, Long> registerTimes = new HashMap<String, Long>();
    private final Map<String, Integer> payTimes = new HashMap<String, Integer>();
    private int orders = 0;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()))
                            .toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "0");
        if (path.endsWith("/login.php")) {
            String account = params.get("login_account");
            if (isEmpty(account) || isEmpty(params.get("session_id"))) {
                return refuse(1, "账号或会话为空");
            }
            String userName = params.get("channel") + "_" + account;
            if (!registerTimes.containsKey(userName)) {
                registerTimes.put(userName, System.currentTimeMillis() / 1000);
                payTimes.put(userName, 0);
            }
            return reply.put("user_name", userName).put("register_time", String.valueOf(registerTimes.get(userName)))
                    .put("pay_times", payTimes.get(userName));
        } else if (path.endsWith("/pay.php")) {
            String userName = params.get("user_name");
            if (!registerTimes.containsKey(userName)) {
                return refuse(2, "用户未登录");
            }
            if (!String.valueOf(params.get("amount")).matches("[1-9][0-9]{0,8}")) {
                return refuse(3, "金额错误");
            }
            payTimes.put(userName, payTimes.get(userName) + 1);
            return reply.put("ext", "CS" + System.currentTimeMillis() + "_" + (++orders));
        } else if (isEmpty(params.get("prefix"))) {
            return refuse(4, "缺少前缀");
        }
        return reply.put("unique_id", params.get("prefix") + UUID.randomUUID().toString().replace("-", ""));
    }

    private static JSONObject refuse(int status, String msg) throws JSONException {
        return new JSONObject().put("status", String.valueOf(status)).put("msg", msg);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

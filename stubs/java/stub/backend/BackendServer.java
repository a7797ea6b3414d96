// Stands in for the app's backend server (not part of this project): send SMS code, phone login
// and feedback, served on 127.0.0.1 for the app's base url (system property xccx.base_url).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tl.xchicx.network.tools.RequestSigner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers {"error_code", "error_message", "data"} like the real backend. A code is issued per
 * phone and printed to stdout (the SMS); login needs the last issued code; feedback needs the
 * Bearer token of a login.
 */
public final class BackendServer {

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<String> feedbacks = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/common/send_code_check", exchange -> handle(exchange, this::sendCode));
        server.createContext("/common/login/phone/v2", exchange -> handle(exchange, this::login));
        server.createContext("/common/feedback", exchange -> handle(exchange, this::feedback));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code issued for the phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public List<String> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    private interface Endpoint {
        Map<String, Object> answer(Map<String, Object> params, HttpExchange exchange);
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange, Endpoint endpoint) throws IOException {
        try {
            Map<String, Object> answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = reply(405, "只支持 POST", null);
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> params = gson.fromJson(body, LinkedHashMap.class);
                answer = endpoint.answer(params == null ? new LinkedHashMap<>() : params, exchange);
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> sendCode(Map<String, Object> params, HttpExchange exchange) {
        if (!RequestSigner.sign(params).equals(params.get("sign"))) {
            return reply(401, "签名错误", null);
        }
        String phone = text(params.get("phone"));
        if (!phone.matches("1\\d{10}")) {
            return reply(1002, "手机号格式错误", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return reply(0, "", null);
    }

    private Map<String, Object> login(Map<String, Object> params, HttpExchange exchange) {
        String phone = text(params.get("phone"));
        String code = text(params.get("code"));
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return reply(1001, "验证码错误", null);
        }
        codes.remove(phone);
        int id = userIds.computeIfAbsent(phone, p -> userIds.size() + 1);
        String token = randomHex(16);
        tokens.add(token);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("token", token);
        user.put("phone", phone);
        user.put("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("avatar", "");
        user.put("invitation_code", String.format("XC%06d", id));
        return reply(0, "", user);
    }

    private Map<String, Object> feedback(Map<String, Object> params, HttpExchange exchange) {
        String auth = text(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            return reply(400, "请先登录", null);
        }
        String content = text(params.get("content")).trim();
        if (content.isEmpty()) {
            return reply(1003, "请输入反馈内容", null);
        }
        synchronized (feedbacks) {
            feedbacks.add(content);
        }
        return reply(0, "", null);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", code);
        answer.put("error_message", message);
        answer.put("data", data);
        return answer;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.port());
    }
}

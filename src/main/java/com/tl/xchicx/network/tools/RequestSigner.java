package com.tl.xchicx.network.tools;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Signs a request: a timestamp is added to its JSON params and an HMAC-SHA256 of all params,
 * sorted by key, is sent as "sign". The backend recomputes it with {@link #sign(Map)}.
 */
public final class RequestSigner {

    private static final String SECRET = "xccx-request-sign-2024";
    private static final Gson GSON = new Gson();

    private RequestSigner() {
    }

    /**
     * With inHeaders false (the default) timestamp and sign go into the JSON body. With inHeaders
     * true (image uploads, whose body is not JSON) the body is left as it is, only the timestamp
     * is signed, and timestamp and sign go into headers.
     */
    public static Request encodeRequest(Interceptor.Chain chain, boolean inHeaders) {
        Request request = chain.request();
        Map<String, Object> params = inHeaders ? new LinkedHashMap<>() : parseParams(getRequestParams(request));
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        String sign = sign(params);
        if (inHeaders) {
            return request.newBuilder().header("timestamp", timestamp).header("sign", sign).build();
        }
        params.put("sign", sign);
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        return request.newBuilder()
                .method(request.method(), RequestBody.create(type, GSON.toJson(params)))
                .build();
    }

    /**
     * What Kotlin's default argument left: the flag defaults to false.
     */
    public static Request encodeRequest$default(Interceptor.Chain chain, boolean inHeaders, int mask, Object marker) {
        if ((mask & 2) != 0) {
            inHeaders = false;
        }
        return encodeRequest(chain, inHeaders);
    }

    /**
     * The request body as text, or "" when there is none.
     */
    public static String getRequestParams(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * HMAC-SHA256 (hex) over "key=value" pairs sorted by key and joined with "&"; a "sign" entry
     * and null values (which JSON drops) are left out.
     */
    public static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseParams(String json) {
        Map<String, Object> params = json.isEmpty() ? null : GSON.fromJson(json, LinkedHashMap.class);
        return params == null ? new LinkedHashMap<>() : params;
    }
}

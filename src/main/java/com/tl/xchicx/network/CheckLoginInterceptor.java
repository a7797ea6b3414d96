/*
 * Checks every response body unless the request sends the header skipCheckLogin: true. It reads
 * the body as text, and when its JSON error_code is 400 replaces it with an object holding only
 * error_code and error_message. Other text is passed on as read, under a new body with the same
 * content type. Any failure becomes an IOException.
 */
package com.tl.xchicx.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class CheckLoginInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        try {
            Request request = chain.request();
            String skipCheckLoginStr = request.header("skipCheckLogin");
            // A missing header compares as null, so only the exact text "true" skips the check and
            // returns the response untouched.
            if (Intrinsics.areEqual(skipCheckLoginStr, "true")) {
                Response proceed1 = chain.proceed(request);
                Intrinsics.checkNotNullExpressionValue(proceed1, "chain.proceed(request)");
                return proceed1;
            } else {
                Response response = chain.proceed(request);
                String errorMessage;
                int errorCode;
                String message;
                ResponseBody body = response.body();

                // string() consumes and closes the body, which is why a new body is attached below
                // even when the text is unchanged.
                String string = body == null ? null : body.string();
                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // optInt gives 0 when error_code is missing or not numeric, so such bodies
                        // pass through.
                        errorCode = jsonObject.optInt("error_code");
                        errorMessage = jsonObject.optString("error_message");
                        // 400 时仅保留错误码和错误信息重写响应体
                        if (errorCode == 400) {
                            // Example: {"error_code":400,"error_message":"x","data":{}} becomes
                            // {"error_code":400,"error_message":"x"}.
                            Map<String, Object> param = new LinkedHashMap<>();
                            param.put("error_code", errorCode);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
                            param.put("error_message", errorMessage);
                            message = new com.google.gson.Gson().toJson(param);
                        } else {
                            message = string;
                        }
                    } catch (Exception e) {
                        // Text that is not a JSON object fails in the constructor and is passed on
                        // as read.
                        e.printStackTrace();
                        message = string;
                    }
                } else {
                    message = string;
                }

                // With no body at all, an empty body without a content type is attached.
                final ResponseBody newBody = message != null ?
                        ResponseBody.create(body == null ? null : body.contentType(), message) :
                        ResponseBody.create(body == null ? null : body.contentType(), "");
                Response.Builder builder = response.newBuilder();
                builder.body(newBody);
                Response newResponse = builder.build();
                Intrinsics.checkNotNullExpressionValue(newResponse, "newResponse");
                return newResponse;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Rewrapping keeps the failure within the IOException that intercept declares.
            throw new IOException("XccxCheckLoginInterceptor crash", throwable);
        }
    }
}

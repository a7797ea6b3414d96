/*
 * Rewrites only requests that have a body and whose path contains /common/send_code_check or
 * /video/ai/imageToPic: RequestSigner.encodeRequest builds a new request from the chain, which is
 * logged to Logcat and sent in place of the original. All other requests pass through unlogged.
 */
package com.tl.xchicx.network;

import android.util.Log;

import com.tl.xchicx.network.tools.RequestSigner;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingInterceptor implements Interceptor {

    // 辅助函数，用于将请求信息打印到 Logcat
    private void logRequest(Request request) {
        final String TAG = "XccxNetwork";
        // 使用单个 StringBuilder 构建完整的日志字符串
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("\n----------------- REQUEST START -----------------\n");
        logMessage.append("URL: ").append(request.url()).append("\n");
        logMessage.append("Method: ").append(request.method()).append("\n");

        logMessage.append("Headers:\n");
        for (String name : request.headers().names()) {
            // 不输出令牌
            String value = "Authorization".equalsIgnoreCase(name) ? "***" : request.header(name);
            logMessage.append("  ").append(name).append(": ").append(value).append("\n");
        }

        logMessage.append("Body: ").append(RequestSigner.getRequestParams(request)).append("\n");
        logMessage.append("----------------- REQUEST END -----------------");

        Log.d(TAG, logMessage.toString());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        try {
            Request request = chain.request();

            String path = request.url().encodedPath();
            
            Response response;
            Request newRequest;
            // 仅对指定接口的带请求体请求进行编码
            if (request.body() != null) {
                Intrinsics.checkNotNullExpressionValue(path, "path");
                // The false argument makes the match case-sensitive, and a path that merely
                // contains either string also matches.
                if (kotlin.text.StringsKt.contains(path,
                        "/common/send_code_check",
                        false)
                        || kotlin.text.StringsKt.contains(path, "/video/ai/imageToPic", false)) {
                    if (kotlin.text.StringsKt.contains(path, "/video/ai/imageToPic", false)) {
                        // imageToPic passes true as the second argument; the $default call with
                        // mask 2 leaves that argument at its declared default.
                        newRequest = RequestSigner.encodeRequest(chain, true);
                    } else {
                        newRequest = RequestSigner.encodeRequest$default(chain, false, 2, null);
                    }
                    // Logging after encoding shows the request as it is actually sent.
                    logRequest(newRequest);
                    response = chain.proceed(newRequest);
                    Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(newRequest)");
                    return response;
                } 
            }
            response = chain.proceed(request);
            Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(request)");
            return response;
        } catch (Throwable th) {
            // Any failure, network IOExceptions included, is logged and rewrapped with the
            // original as its cause.
            Log.e("XccxNetwork", "CRITICAL ERROR in XccxEncodeInterceptor", th);
            throw new IOException(th);
        }
    }
}

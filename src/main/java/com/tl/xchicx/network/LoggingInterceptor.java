package com.tl.xchicx.network;

import android.util.Log;

import com.tl.xchicx.network.tools.RequestSigner;

import java.io.IOException;

import xccxfCL.xccx1g99;
import xccxfCL.xccxdHf4;
import xccxfCL.xccxxA5w;

import xccxtJp.xccxONS.xccx3c4.xccxVWc0;

/**
 * Encodes the body of two endpoints and logs only those requests; every other request passes
 * through unlogged. It runs after RequestHeaderInterceptor in the intercepted client.
 */
public final class LoggingInterceptor implements xccxdHf4 {

    // 辅助函数，用于将请求信息打印到 Logcat
    private void logRequest(xccxxA5w request) {
        final String TAG = "XccxNetwork";
        // 使用单个 StringBuilder 构建完整的日志字符串
        StringBuilder logMessage = new StringBuilder();
        // The log holds URL, method, all headers and the params reported by RequestSigner, joined
        // into one Log.d call.
        logMessage.append("\n----------------- REQUEST START -----------------\n");
        logMessage.append("URL: ").append(request.xccxMxcdR()).append("\n");
        logMessage.append("Method: ").append(request.xccxAnOWP()).append("\n");

        logMessage.append("Headers:\n");
        for (String name : request.xccx2g24H().xccxAnOWP()) {
            // 不输出令牌
            String value = "Authorization".equalsIgnoreCase(name) ? "***" : request.xccxOE7JM(name);
            logMessage.append("  ").append(name).append(": ").append(value).append("\n");
        }

        logMessage.append("Body: ").append(RequestSigner.getRequestParams(request)).append("\n");
        logMessage.append("----------------- REQUEST END -----------------");

        Log.d(TAG, logMessage.toString());
    }

    @Override
    public xccx1g99 xccxA7PXt(xccxdHf4.xccxAQSa chain) throws IOException {
        xccxVWc0.xccxZO8XB(chain, "chain");
        try {
            xccxxA5w request = chain.xccxA7PXt();

            String path = request.xccxMxcdR().xccx34Elg();
            
            xccx1g99 response;
            xccxxA5w newRequest;
            // 仅对指定接口的带请求体请求进行编码
            if (request.xccxA7PXt() != null) {
                xccxVWc0.xccx2g24H(path, "path");
                if (xccxtJp.xccxaC7.xccxWxlh.xccxGChgC(path,
                        "/common/send_code_check",
                        false,
                        2,
                        (Object) null)
                        || xccxtJp.xccxaC7.xccxWxlh.xccxGChgC(path, "/video/ai/imageToPic", false, 2, (Object)null )) {
                    // imageToPic passes true to encodeRequest, while send_code_check takes
                    // encodeRequest's default for that flag.
                    if (xccxtJp.xccxaC7.xccxWxlh.xccxGChgC(path, "/video/ai/imageToPic", false, 2, (Object)null )) {
                        newRequest = RequestSigner.encodeRequest(chain, true);
                    } else {
                        newRequest = RequestSigner.encodeRequest$default(chain, false, 2, null);
                    }
                    // The encoded request is logged rather than the original, so the log matches
                    // what is sent.
                    logRequest(newRequest);
                    response = chain.xccx2g24H(newRequest);
                    xccxVWc0.xccx2g24H(response, "chain.proceed(newRequest)");
                    return response;
                } 
            }
            response = chain.xccx2g24H(request);
            xccxVWc0.xccx2g24H(response, "chain.proceed(request)");
            return response;
        } catch (Throwable th) {
            Log.e("XccxNetwork", "CRITICAL ERROR in XccxEncodeInterceptor", th);
            throw new IOException(th);
        }
    }
}

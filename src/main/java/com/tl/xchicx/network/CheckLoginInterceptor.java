package com.tl.xchicx.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import xccxfCL.xccx1g99;
import xccxfCL.xccxYOEZ;
import xccxfCL.xccxdHf4;
import xccxfCL.xccxxA5w;

import xccxtJp.xccxONS.xccx3c4.xccxVWc0;

/**
 * Rewrites response bodies with error_code 400 to hold only the code and message. A request whose
 * skipCheckLogin header is exactly "true" is returned as received.
 */
public final class CheckLoginInterceptor implements xccxdHf4 {
    @Override
    public xccx1g99 xccxA7PXt(xccxdHf4.xccxAQSa chain) throws IOException {
        xccxVWc0.xccxZO8XB(chain, "chain");
        try {
            xccxxA5w request = chain.xccxA7PXt();
            String skipCheckLoginStr = request.xccxOE7JM("skipCheckLogin");
            if (xccxVWc0.xccxA7PXt(skipCheckLoginStr, "true")) {
                xccx1g99 proceed1 = chain.xccx2g24H(request);
                xccxVWc0.xccx2g24H(proceed1, "chain.proceed(request)");
                return proceed1;
            } else {
                xccx1g99 response = chain.xccx2g24H(request);
                String errorMessage;
                int errorCode;
                String message;
                xccxYOEZ body = response.xccxA7PXt();

                // The body is read into a string here, and a new body is built from that string
                // below. The returned response therefore always carries a body.
                String string = body == null ? null : body.xccxgWSjG();
                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // optInt yields 0 when error_code is missing, so bodies without it pass on
                        // unchanged.
                        errorCode = jsonObject.optInt("error_code");
                        errorMessage = jsonObject.optString("error_message");
                        // 400 时仅保留错误码和错误信息重写响应体
                        if (errorCode == 400) {
                            Map<String, Object> param = new LinkedHashMap<>();
                            param.put("error_code", errorCode);
                            xccxVWc0.xccx2g24H(errorMessage, "errorMessage");
                            param.put("error_message", errorMessage);
                            message = new xccxJTK.xccx3c4.xccxJTK.xccxp9pZ().xccxbhQCx(param);
                        } else {
                            message = string;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = string;
                    }
                } else {
                    message = string;
                }

                // A null body becomes an empty string body with a null content type.
                final xccxYOEZ newBody = message != null ?
                        xccxYOEZ.xccxtMeGO(body == null ? null : body.xccxgGCu2(), message) :
                        xccxYOEZ.xccxtMeGO(body == null ? null : body.xccxgGCu2(), "");
                xccx1g99.xccxAQSa builder = response.xccxgWSjG();
                builder.xccxo5KCG(newBody);
                xccx1g99 newResponse = builder.xccxOE7JM();
                xccxVWc0.xccx2g24H(newResponse, "newResponse");
                return newResponse;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new IOException("XccxCheckLoginInterceptor crash", throwable);
        }
    }
}

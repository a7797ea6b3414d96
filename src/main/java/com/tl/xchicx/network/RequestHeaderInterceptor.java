/*
 * Adds authentication and client-identification headers to every request before passing it on. A
 * bearer Authorization header is added only when the UserSession token is non-empty; the others
 * carry platform, app version, qid, send time and two fixed values. If building the headers throws
 * something other than IOException, the unmodified request is sent instead.
 */
package com.tl.xchicx.network;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tl.xchicx.XccxStartApp;
import com.tl.xchicx.network.session.UserSession;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class RequestHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        try {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();

            // token 非空时添加 Authorization 头
            if (UserSession.INSTANCE.getToken().length() > 0) {
                requestBuilder.addHeader("Authorization",
                        Intrinsics.stringPlus("Bearer ", UserSession.INSTANCE.getToken())
                );
            }

            // An absent http.agent property is sent as an empty value, since OkHttp rejects null
            // header values.
            requestBuilder.addHeader("User-Agent-Platform", System.getProperty("http.agent") == null
                    ? "" : System.getProperty("http.agent"));
            requestBuilder.addHeader("platform", "android");
            // getAppVersionName returns "" on any failure, so this header never holds null.
            requestBuilder.addHeader("ver", getAppVersionName());
            requestBuilder.addHeader("qid", com.mm.pp.vv.ui.utils.QidUtils.getQid());
            // Milliseconds since the epoch at the moment the request is built, as decimal text.
            requestBuilder.addHeader("ClientUpdateTime", String.valueOf(System.currentTimeMillis()));
            requestBuilder.addHeader("udi", "12345");
            requestBuilder.addHeader("app-id", "1334");

            Request newRequest = requestBuilder.build();
            Response process = chain.proceed(newRequest);

            Intrinsics.checkNotNullExpressionValue(process, "chain.proceed(builder.build())");
            return process;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A failed call is not sent again; only a failure to build the headers falls back to
            // the original request.
            if (throwable instanceof IOException) throw (IOException) throwable;
            try {
                Request request;
                Response process;
                request = chain.request();
                process = chain.proceed(request);

                Intrinsics.checkNotNullExpressionValue(process, "chain.proceed(chain.request())");
                return process;
            } catch (Throwable throwable1) {
                // If the fallback fails too, the message and cause come from the first failure,
                // not the second.
                throw new IOException(
                        Intrinsics.stringPlus("XccxRequestInterceptor crash: ", throwable.getMessage()),
                        throwable
                );
            }
        }

    }

    // 获取应用版本号的辅助函数
    public final String getAppVersionName() {
        // Returns "" when the application is not yet available or any lookup throws, including the
        // null check on versionName below.
        try {
            Application app = XccxStartApp.Companion.getApplication();
            if (app == null) return "";

            PackageInfo pInfo = app.getBaseContext().getPackageManager()
                    .getPackageInfo(app.getBaseContext().getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(pInfo, "app.baseContext.packageM…          0\n            )");

            String versionName = pInfo.versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");

            return versionName;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}

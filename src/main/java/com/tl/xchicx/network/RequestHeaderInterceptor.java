package com.tl.xchicx.network;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.mm.pp.vv.ui.utils.AppHolder;
import com.tl.xchicx.network.session.UserSession;

import java.io.IOException;

import xccxfCL.xccx1g99;
import xccxfCL.xccxdHf4;
import xccxfCL.xccxxA5w;

import xccxtJp.xccxONS.xccx3c4.xccxVWc0;

/**
 * Adds auth and client headers to every request before it continues down the chain.
 */
public final class RequestHeaderInterceptor implements xccxdHf4 {

    @Override
    public xccx1g99 xccxA7PXt(xccxdHf4.xccxAQSa chain) throws IOException {
        xccxVWc0.xccxZO8XB(chain, "chain");
        try {
            xccxxA5w original = chain.xccxA7PXt();

            xccxxA5w.xccxAQSa requestBuilder = original.xccxBCw9I();

            // token 非空时添加 Authorization 头
            if (UserSession.instance.getToken().length() > 0) {
                requestBuilder.xccxA7PXt("Authorization",
                        xccxVWc0.xccxb2uAf("Bearer ", UserSession.instance.getToken())
                );
            }

            // http.agent may be unset, so an empty string is sent rather than null.
            requestBuilder.xccxA7PXt("User-Agent-Platform", System.getProperty("http.agent") == null
                    ? "" : System.getProperty("http.agent"));
            requestBuilder.xccxA7PXt("platform", "android");
            requestBuilder.xccxA7PXt("ver", getAppVersionName());
            requestBuilder.xccxA7PXt("qid", com.mm.pp.vv.ui.utils.QidUtils.getQid());
            // Milliseconds since the epoch at the moment the request passes through here. For
            // example, 1700000000000 is sent as "1700000000000".
            requestBuilder.xccxA7PXt("ClientUpdateTime", String.valueOf(System.currentTimeMillis()));
            requestBuilder.xccxA7PXt("udi", "12345");
            requestBuilder.xccxA7PXt("app-id", "1334");

            xccxxA5w newRequest = requestBuilder.xccxo5KCG();
            xccx1g99 process = chain.xccx2g24H(newRequest);

            xccxVWc0.xccx2g24H(process, "chain.proceed(builder.build())");
            return process;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            try {
                xccxxA5w request;
                xccx1g99 process;
                request = chain.xccxA7PXt();
                process = chain.xccx2g24H(request);

                xccxVWc0.xccx2g24H(process, "chain.proceed(chain.request())");
                return process;
            } catch (Throwable throwable1) {
                throw new IOException(
                        xccxVWc0.xccxb2uAf("XccxRequestInterceptor crash: ", throwable.getMessage()),
                        throwable
                );
            }
        }

    }

    // 获取应用版本号的辅助函数
    public final String getAppVersionName() {
        // Returns an empty string when no Application is held or the package lookup throws. The
        // ver header then carries an empty string instead of failing the request.
        try {
            Application app = AppHolder.Companion.getApplication();
            if (app == null) return "";

            PackageInfo pInfo = app.getBaseContext().getPackageManager()
                    .getPackageInfo(app.getBaseContext().getPackageName(), 0);
            xccxVWc0.xccx2g24H(pInfo, "app.baseContext.packageM…          0\n            )");

            String versionName = pInfo.versionName;
            xccxVWc0.xccx2g24H(versionName, "packageInfo.versionName");

            return versionName;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}

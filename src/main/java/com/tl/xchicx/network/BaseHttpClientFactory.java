/*
 * Lazy initializer for the plain OkHttpClient with 60-second connect, read and write timeouts; the
 * intercepted client is derived from it through newBuilder, so it shares these timeouts and the
 * connection pool.
 */
package com.tl.xchicx.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;

final class BaseHttpClientFactory extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {

    public static final BaseHttpClientFactory instance = new BaseHttpClientFactory();

    BaseHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        return new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
    }
}

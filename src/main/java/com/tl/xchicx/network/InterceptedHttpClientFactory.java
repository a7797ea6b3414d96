/*
 * Lazy initializer that copies the base client and adds three application interceptors. They run
 * in the order added on the way out, headers first, then encoding, then the body check, and in
 * reverse on the way back, so the body check sees each response first.
 */
package com.tl.xchicx.network;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;

final class InterceptedHttpClientFactory extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {

    public static final InterceptedHttpClientFactory instance = new InterceptedHttpClientFactory();

    InterceptedHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        final OkHttpClient base = ApiProvider.baseClientOf(ApiProvider.instance);
        return base.newBuilder()
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new CheckLoginInterceptor())
                .build();
    }
}

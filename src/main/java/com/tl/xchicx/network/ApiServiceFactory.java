/*
 * Lazy initializer that ApiProvider uses to create the ApiService, built on the intercepted client
 * so every call passes through its interceptors.
 */
package com.tl.xchicx.network;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;

final class ApiServiceFactory extends Lambda<ApiService> implements kotlin.jvm.functions.Function0<ApiService> {

    public static final ApiServiceFactory instance = new ApiServiceFactory();

    ApiServiceFactory() {
        super(0);
    }

    @Override
    public final ApiService invoke() {
        final OkHttpClient client = ApiProvider.interceptedClientOf(ApiProvider.instance);
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("xccx.base_url", "https://api.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

/*
 * Singleton that builds the networking stack in three lazy links: a base OkHttpClient, a client
 * derived from it with interceptors, and a Retrofit ApiService over that client. Each factory
 * calls back into this class for the link before it, so the first getApiService call builds the
 * whole chain and later calls reuse the cached objects.
 */
package com.tl.xchicx.network;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class ApiProvider {

    public static final ApiProvider instance = new ApiProvider();

    // 第一个被初始化的是 baseClient，它不依赖任何其他组件
    private static final kotlin.Lazy baseClient =
            kotlin.LazyKt.lazy(BaseHttpClientFactory.instance);

    // 第二个被初始化的是 interceptedClient，它依赖于 baseClient
    // 当第一次访问 interceptedClient 时，它会先检查并触发对 baseClient 的初始化
    private static final kotlin.Lazy interceptedClient =
            kotlin.LazyKt.lazy(InterceptedHttpClientFactory.instance);

    // 第三个被初始化的是 apiService，它最终依赖于 interceptedClient
    // 当第一次访问 apiService 时，它会触发对 interceptedClient 这条完整延迟链的构建
    private static final kotlin.Lazy apiService =
            kotlin.LazyKt.lazy(ApiServiceFactory.instance);
    
    // 构造函数设为私有，确保这是一个单例
    private ApiProvider() {}

    private OkHttpClient getInterceptedClient() {
        return (OkHttpClient) this.interceptedClient.getValue();
    }

    /**
     * Static accessors let the package-private factories reach the private getters.
     */
    public static final OkHttpClient interceptedClientOf(ApiProvider provider) {
        return provider.getInterceptedClient();
    }

    private OkHttpClient getBaseClient() {
        return (OkHttpClient) this.baseClient.getValue();
    }

    public static final OkHttpClient baseClientOf(ApiProvider provider) {
        return provider.getBaseClient();
    }

    /**
     * The default Kotlin lazy is synchronized, so concurrent first calls still build one service.
     */
    public ApiService getApiService() {
        Object value = this.apiService.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-apiService>(...)");
        return (ApiService) value;
    }
}

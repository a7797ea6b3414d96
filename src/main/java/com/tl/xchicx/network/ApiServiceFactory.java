package com.tl.xchicx.network;

import xccxJXy.xccxvkL5;

import xccxfCL.xccxaTgG;

import xccxtJp.xccxONS.xccx3c4.xccxl9ag;

final class ApiServiceFactory extends xccxl9ag<ApiService> implements xccxtJp.xccxONS.xccxJTK.xccxAQSa<ApiService> {

    public static final ApiServiceFactory instance = new ApiServiceFactory();

    ApiServiceFactory() {
        super(0);
    }

    @Override
    public final ApiService invoke() {
        // Built on the intercepted client, so every ApiService call passes through the header,
        // logging and login-check interceptors.
        final xccxaTgG client = ApiProvider.interceptedClientOf(ApiProvider.instance);
        return new xccxvkL5.xccx3GFv()
                .xccxAnOWP(client)
                .xccxo5KCG("https://api.example/")
                .xccxA7PXt(xccxJXy.xccxh2J.xccxzm2.xccxAQSa.xccxAnOWP())
                .xccx2g24H()
                .xccxo5KCG(ApiService.class);
    }
}

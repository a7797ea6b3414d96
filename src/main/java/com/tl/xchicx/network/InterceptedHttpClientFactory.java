package com.tl.xchicx.network;

import xccxfCL.xccxaTgG;

import xccxtJp.xccxONS.xccx3c4.xccxl9ag;

final class InterceptedHttpClientFactory extends xccxl9ag<xccxaTgG> implements xccxtJp.xccxONS.xccxJTK.xccxAQSa<xccxaTgG> {

    public static final InterceptedHttpClientFactory instance = new InterceptedHttpClientFactory();

    InterceptedHttpClientFactory() {
        super(0);
    }

    @Override
    public final xccxaTgG invoke() {
        final xccxaTgG base = ApiProvider.baseClientOf(ApiProvider.instance);
        // Starts from the base client and adds the header, logging and login-check interceptors in
        // that order. The order is the order they are added here.
        return base.xccx8BRSs()
                .xccxA7PXt(new RequestHeaderInterceptor())
                .xccxA7PXt(new LoggingInterceptor())
                .xccxA7PXt(new CheckLoginInterceptor())
                .xccxo5KCG();
    }
}

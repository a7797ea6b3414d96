package com.tl.xchicx.network;

import java.util.concurrent.TimeUnit;

import xccxfCL.xccxaTgG;

import xccxtJp.xccxONS.xccx3c4.xccxl9ag;

final class BaseHttpClientFactory extends xccxl9ag<xccxaTgG> implements xccxtJp.xccxONS.xccxJTK.xccxAQSa<xccxaTgG> {

    public static final BaseHttpClientFactory instance = new BaseHttpClientFactory();

    BaseHttpClientFactory() {
        super(0);
    }

    @Override
    public final xccxaTgG invoke() {
        // Three 60-second timeouts. This client itself has no interceptors; the intercepted client
        // is derived from it.
        return new xccxaTgG.xccx3GFv()
                .xccx2g24H(60L, TimeUnit.SECONDS)
                .xccxZO8XB(60L, TimeUnit.SECONDS)
                .xccxOE7JM(60L, TimeUnit.SECONDS)
                .xccxo5KCG();
    }
}

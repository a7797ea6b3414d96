package com.tl.xchicx.network;

import com.tl.xchicx.network.tools.XccxApiException;
import com.tl.xchicx.network.tools.XccxApiResponse;

import xccxtJp.xccxONS.xccxJTK.xccxVWc0;
import xccxtJp.xccxONS.xccxJTK.xccxuDtj;
import xccxtJp.xccxpHIT;

/**
 * Holds the blocks for one request: the call itself (api), success, error, completion and a
 * failure check. Only api is required; getApi throws if it is unset.
 */
public final class ApiCallbacks<T> {

    private xccxuDtj<? super T, ? super xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, ?> successHandler;
    private xccxuDtj<? super XccxApiException, ? super xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, ?> errorHandler;
    private xccxVWc0<? super xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, ?> completeHandler;
    /**
     * Public, so it can be assigned directly as well as through setApi or configureApi.
     */
    public xccxVWc0<? super xccxtJp.xccxUrz.xccx4IYR<? super XccxApiResponse<T>>, ?> api;
    private xccxuDtj<? super XccxApiException, ? super xccxtJp.xccxUrz.xccx4IYR<? super Boolean>, ?> failureCheck;

    public final xccxuDtj<XccxApiException, xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object> getErrorHandler() {
        // The unchecked cast drops the wildcard bounds so callers can invoke the handler with
        // concrete types. Returns null if setErrorHandler was never called.
        return (xccxuDtj<XccxApiException, xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object>) (xccxuDtj) errorHandler;
    }

    public final void setSuccessHandler(xccxuDtj<? super T, ? super xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, ?> block) {
        xccxtJp.xccxONS.xccx3c4.xccxVWc0.xccxZO8XB(block, "block");
        this.successHandler = block;
    }

    public final xccxuDtj<XccxApiException, xccxtJp.xccxUrz.xccx4IYR<? super Boolean>, Object> getFailureCheck() {
        return (xccxuDtj<XccxApiException, xccxtJp.xccxUrz.xccx4IYR<? super Boolean>, Object>) (xccxuDtj) failureCheck;
    }

    public final void setErrorHandler(xccxuDtj<? super XccxApiException, ? super xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, ?> block) {
        xccxtJp.xccxONS.xccx3c4.xccxVWc0.xccxZO8XB(block, "block");
        this.errorHandler = block;
    }

    public final void setApi(xccxVWc0<? super xccxtJp.xccxUrz.xccx4IYR<? super XccxApiResponse<T>>, ?> block) {
        xccxtJp.xccxONS.xccx3c4.xccxVWc0.xccxZO8XB(block, "<set-?>");
        this.api = block;
    }

    /**
     * Only forwards to setApi.
     */
    public final void configureApi(xccxVWc0<? super xccxtJp.xccxUrz.xccx4IYR<? super XccxApiResponse<T>>, ?> block) {
        xccxtJp.xccxONS.xccx3c4.xccxVWc0.xccxZO8XB(block, "api");
        setApi(block);
    }

    public final xccxVWc0<xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object> getCompleteHandler() {
        return (xccxVWc0<xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object>) (xccxVWc0) completeHandler;
    }

    /**
     * Returns null if setSuccessHandler was never called. The same holds for getCompleteHandler
     * and getFailureCheck.
     */
    public final xccxuDtj<T, xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object> getSuccessHandler() {
        return (xccxuDtj<T, xccxtJp.xccxUrz.xccx4IYR<? super xccxpHIT>, Object>) (xccxuDtj) successHandler;
    }

    public final xccxVWc0<xccxtJp.xccxUrz.xccx4IYR<? super XccxApiResponse<T>>, Object> getApi() {
        xccxVWc0 api = this.api;
        // 未设置 api 时抛出未初始化异常
        if (api == null) {
            xccxtJp.xccxONS.xccx3c4.xccxVWc0.xccxfCuis("api");
            throw null;
        }
        return api;
    }
}

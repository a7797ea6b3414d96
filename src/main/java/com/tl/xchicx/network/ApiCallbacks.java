/*
 * Holds the pieces of one API call: a required call block plus optional success, error and
 * completion handlers and an optional failure check. Callers fill it through the setters or
 * configureApi, and the code that runs the call reads them back through the getters. Getters for
 * optional handlers return null when nothing was set; only getApi refuses to return null.
 */
package com.tl.xchicx.network;

import com.tl.xchicx.network.tools.XccxApiException;
import com.tl.xchicx.network.tools.XccxApiResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ApiCallbacks<T> {

    private Function1<? super T, Unit> successHandler;
    private Function1<? super XccxApiException, Unit> errorHandler;
    private Function0<Unit> completeHandler;
    /**
     * The block takes a coroutine Continuation, which is how a Kotlin suspend function, such as an
     * ApiService method, appears to Java.
     */
    public Function1<? super kotlin.coroutines.Continuation<? super XccxApiResponse<T>>, ?> api;
    private Function1<? super XccxApiException, Boolean> failureCheck;

    public final Function1<XccxApiException, Unit> getErrorHandler() {
        // The double cast only narrows the declared "? super" type; it is unchecked at runtime,
        // like the other handler getters.
        return (Function1<XccxApiException, Unit>) (Function1) errorHandler;
    }

    public final void setSuccessHandler(Function1<? super T, Unit> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        this.successHandler = block;
    }

    public final Function1<XccxApiException, Boolean> getFailureCheck() {
        return (Function1<XccxApiException, Boolean>) (Function1) failureCheck;
    }

    public final void setErrorHandler(Function1<? super XccxApiException, Unit> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        this.errorHandler = block;
    }

    public final void setApi(Function1<? super kotlin.coroutines.Continuation<? super XccxApiResponse<T>>, ?> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "<set-?>");
        this.api = block;
    }

    /**
     * configureApi only forwards to setApi, and both reject a null block.
     */
    public final void configureApi(Function1<? super kotlin.coroutines.Continuation<? super XccxApiResponse<T>>, ?> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "api");
        setApi(block);
    }

    public final Function0<Unit> getCompleteHandler() {
        return completeHandler;
    }

    public final Function1<T, Unit> getSuccessHandler() {
        return (Function1<T, Unit>) (Function1) successHandler;
    }

    public final Function1<kotlin.coroutines.Continuation<? super XccxApiResponse<T>>, Object> getApi() {
        Function1 api = this.api;
        // 未设置 api 时抛出未初始化异常
        if (api == null) {
            // Throws when no block was set, so configureApi or setApi must run before this getter;
            // the throw below only ends the branch for the compiler.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }
}

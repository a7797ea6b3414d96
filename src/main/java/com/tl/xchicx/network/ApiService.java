/*
 * Retrofit interface for three POST endpoints; each sends a map serialized as the JSON body and
 * takes a Continuation, so Kotlin callers use them as suspend functions returning an
 * XccxApiResponse.
 */
package com.tl.xchicx.network;

import com.tl.xchicx.network.tools.XccxApiResponse;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;

import java.util.Map;

import retrofit2.http.POST;

/**
 * ApiService
 */
public interface ApiService {

    @POST("/common/login/phone/v2")
    Object loginByPhone(@retrofit2.http.Body Map<String, Object> param, kotlin.coroutines.Continuation<XccxApiResponse<XccxUserInfoModel>> continuation);

    @POST("/common/send_code_check")
    Object sendCodeCheck(@retrofit2.http.Body Map<String, Object> param, kotlin.coroutines.Continuation<XccxApiResponse<Object>> continuation);

    @POST("/common/feedback")
    Object feedback(@retrofit2.http.Body Map<String, Object> param, kotlin.coroutines.Continuation<XccxApiResponse<Object>> continuation);

}

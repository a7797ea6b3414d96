package com.tl.xchicx.network;

import com.tl.xchicx.network.tools.XccxApiResponse;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;

import java.util.Map;

import xccxJXy.xccxONS.xccxvtmY;

/**
 * ApiService
 */
public interface ApiService {

    /**
     * sendCodeCheck's path is one of the two that LoggingInterceptor encodes with RequestSigner
     * before sending. loginByPhone's path is not.
     */
    @xccxvtmY("/common/login/phone/v2")
    Object loginByPhone(@xccxJXy.xccxONS.xccxAQSa Map<String, Object> param, xccxtJp.xccxUrz.xccx4IYR<XccxApiResponse<XccxUserInfoModel>> continuation);

    @xccxvtmY("/common/send_code_check")
    Object sendCodeCheck(@xccxJXy.xccxONS.xccxAQSa Map<String, Object> param, xccxtJp.xccxUrz.xccx4IYR<XccxApiResponse<Object>> continuation);

}

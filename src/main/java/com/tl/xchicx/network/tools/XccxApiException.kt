package com.tl.xchicx.network.tools

/**
 * A failed request: the backend's error_code and error_message, or code -1 for a local failure.
 */
class XccxApiException(
    val code: Int = -1,
    val msg: String? = null,
    val data: Any? = null
) : Exception(msg)

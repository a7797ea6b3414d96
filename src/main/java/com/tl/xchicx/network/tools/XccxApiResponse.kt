package com.tl.xchicx.network.tools

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The backend's envelope: error_code 0 means success, then data holds the result.
 */
@Keep
data class XccxApiResponse<T>(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error_message") val errorMessage: String?,
    val data: T
)

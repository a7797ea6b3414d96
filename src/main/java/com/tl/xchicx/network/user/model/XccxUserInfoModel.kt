/*
 * Carries a user's account data; every field defaults to null so an empty instance can be built,
 * and only nick_name can change afterwards.
 */
package com.tl.xchicx.network.user.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class XccxUserInfoModel(
    val id: Int? = null,
    val token: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    var nick_name: String? = null,
    val invitation_code: String? = null
): Serializable

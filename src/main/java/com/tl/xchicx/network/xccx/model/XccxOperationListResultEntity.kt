/*
 * Serializable holder of an untyped list and two string IDs, preserved by @Keep.
 */
package com.tl.xchicx.network.xccx.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class XccxOperationListResultEntity(
    val list: ArrayList<Any>, val ProduceID: String, val PropagateID: String
) : Serializable

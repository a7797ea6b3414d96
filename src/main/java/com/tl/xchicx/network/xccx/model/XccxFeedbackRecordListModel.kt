/*
 * Serializable holder of one untyped list, kept intact by @Keep.
 */
package com.tl.xchicx.network.xccx.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class XccxFeedbackRecordListModel(
    val list: ArrayList<Any>
) : Serializable

package com.tl.xchicx.network.tools

import android.util.Log

/**
 * Debug log sink for the request flow.
 */
object Ignore {
    fun accept(msg: String) {
        Log.d("XccxNetwork", msg)
    }
}

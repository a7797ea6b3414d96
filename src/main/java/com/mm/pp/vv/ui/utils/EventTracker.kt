package com.mm.pp.vv.ui.utils

import android.util.Log

/**
 * Stand-in for the maker's analytics service, which is not part of this project: it only logs
 * each event and sends nothing anywhere.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    @JvmStatic
    @JvmOverloads
    fun track(page: String, event: String, params: Map<String, String>? = null) {
        Log.i(TAG, "page=$page event=$event params=$params")
    }
}

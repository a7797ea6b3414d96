/*
 * Writes debug messages, and errors with their throwable, under one log tag.
 */
package com.mm.pp.vv.ui.utils

import android.util.Log

object AppLogger {
    private const val TAG = "AppLogger"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun error(e: Throwable, msg: String) {
        Log.e(TAG, msg, e)
    }
}

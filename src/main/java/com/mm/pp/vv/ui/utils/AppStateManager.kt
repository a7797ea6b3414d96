package com.mm.pp.vv.ui.utils

/**
 * Keeps track of the app coming back to the foreground.
 */
object AppStateManager {
    /**
     * How many times the app came back from the background in this process.
     */
    var foregroundReturns = 0
        private set

    fun onReturnToForeground(fromBackground: Boolean) {
        if (fromBackground) {
            foregroundReturns++
        }
        AppLogger.log("return to foreground, fromBackground=$fromBackground, count=$foregroundReturns")
    }
}

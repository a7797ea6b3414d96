/*
 * Screen width comes from BaseApp.app, so call it only after BaseApp.onCreate.
 */
package com.mm.pp.vv.ui.utils

class ScreenUtils {
    companion object {
        /**
         * Screen width in pixels.
         */
        fun getScreenWidth(): Int = BaseApp.app.resources.displayMetrics.widthPixels
    }
}

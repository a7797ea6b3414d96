/*
 * Shows a short toast of any text on XccxStartApp's application context.
 */
package com.tl.xchicx.network.tools

import android.widget.Toast
import com.tl.xchicx.XccxStartApp

object Toaster {
    @JvmStatic
    fun show(msg: String) {
        Toast.makeText(XccxStartApp.application, msg, Toast.LENGTH_SHORT).show()
    }
}

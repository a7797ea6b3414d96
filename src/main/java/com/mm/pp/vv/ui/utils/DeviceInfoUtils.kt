/*
 * Returns the device manufacturer, build display string, brand and model straight from
 * android.os.Build.
 */
package com.mm.pp.vv.ui.utils

import android.os.Build

object DeviceInfoUtils {
    fun getRomName(): String = Build.MANUFACTURER

    fun getRomVersion(): String = Build.DISPLAY

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL
}

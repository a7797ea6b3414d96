package com.mm.pp.vv.ui.utils

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$main`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavors`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_king`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_mine`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_pure`
import java.io.File
import java.io.IOException

/**
 * Base Application of the maker's library: holds the application and sets up routing.
 */
open class BaseApp : Application() {
    companion object {
        lateinit var app: Application

        /**
         * The main process runs under the package name.
         */
        fun mainProcessName(): String = app.packageName
    }

    override fun onCreate() {
        app = this
        super.onCreate()
        ARouter.init(this)
        // ARouter.init finds route groups by scanning the dex files, which does not find them on
        // every host, so each group is registered here.
        val router = ARouter.getInstance()
        router.addRouteGroup(`ARouter$$Group$$main`())
        router.addRouteGroup(`ARouter$$Group$$module_flavors`())
        router.addRouteGroup(`ARouter$$Group$$module_king`())
        router.addRouteGroup(`ARouter$$Group$$module_mine`())
        router.addRouteGroup(`ARouter$$Group$$module_pure`())
    }

    /**
     * Reads the process name of [pid] from /proc; null when it can't be read.
     */
    fun readProcessName(pid: Int): String? {
        return try {
            File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
        } catch (e: IOException) {
            null
        }
    }
}

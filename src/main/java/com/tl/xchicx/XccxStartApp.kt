/*
 * Stores the application instance in a static field and, only in the app's main process, registers
 * a lifecycle tracker that reports returns from the background to AppStateManager. To decide
 * whether this is the main process, up to three checks run in turn, each only while the earlier
 * ones have not found a match, and all compare against BaseApp.mainProcessName(). The tracker
 * keeps its own started-activity count, so it has to be registered before the first activity
 * starts or that count would go out of balance.
 */
package com.tl.xchicx

import android.app.ActivityManager
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import com.mm.pp.vv.ui.utils.AppStateManager
import com.mm.pp.vv.ui.utils.BaseApp

class XccxStartApp : BaseApp() {
    companion object {
        /**
         * Assigned at the start of onCreate, so reading it before the Application is created
         * throws UninitializedPropertyAccessException.
         */
        lateinit var application: Application
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        // Other processes of the same app also run onCreate, and skipping registration there keeps
        // foreground tracking in the main process only.
        if (isMainProcess()) {
            registerLifecycleCallbacks()
        }
    }

    fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    fun isMainProcess(): Boolean {
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        var isMainProcess = false

        // Method 1: Check running processes
        if (runningApps?.size ?: 0 > 0) {
            // If no listed process has this pid, the flag stays false and the next check runs.
            val currentProcess = activityManager.runningAppProcesses.firstOrNull { it.pid == pid }
            if (currentProcess != null) {
                isMainProcess = BaseApp.mainProcessName() == currentProcess.processName
            }
        }

        // Method 2: Resolve the process name from the pid
        if (!isMainProcess) {
            val specificModuleProcess = readProcessName(android.os.Process.myPid())
            isMainProcess = BaseApp.mainProcessName() == specificModuleProcess
        }

        // Method 3: Check Android 9.0+ API
        if (!isMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName() exists only from API 28, hence the version guard.
            isMainProcess = Application.getProcessName() == BaseApp.mainProcessName()
        }
        return isMainProcess
    }

    /**
     * Counts started activities; when the count drops to zero, the app is marked as in the
     * background, unless the last activity stops only to be recreated for a configuration change.
     */
    class ForegroundTracker : Application.ActivityLifecycleCallbacks {
        private var activityCount = 0
        private var inBackground = false
        private var lastBackgroundTime: Long = 0
        /**
         * Never reassigned, so it stays 0 and any start more than 0 ms after a background stop
         * counts as a return; for example, stopped at 1000 and started at 1500 gives 500 > 0.
         */
        private var backgroundTimeoutMillis: Long = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            activityCount++
            if (inBackground) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackgroundTime > backgroundTimeoutMillis) {
                    inBackground = false
                    AppStateManager.onReturnToForeground(true)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if (activityCount == 0 && !activity.isChangingConfigurations) {
                inBackground = true
                lastBackgroundTime = System.currentTimeMillis()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}

/*
 * Drives a screen-cast page through three states held in castState: idle, casting and timed out.
 * updateCastUi is the only code that changes that field, and it also sets the matching views.
 * Pressing the action button while idle shows a tips dialog, asks the system for screen-capture
 * consent and posts a 60-second timeout on the root view. The consent result comes back in
 * onActivityResult, which starts ScreenCaptureService with the consent data and host address. A
 * connected-client event cancels the timeout, and stopCasting stops the service and cancels it
 * too.
 */
package com.tl.xchicx.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.AppLogger
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.EventTracker
import com.tl.xchicx.R
import com.tl.xchicx.databinding.XccxFragmentQuickCastBinding
import com.tl.xchicx.mirroring.ScreenCaptureService
import com.tl.xchicx.ui.dialog.CastTipsDialog

@Route(path = "/module_flavors/quick_cast")
class XccxQuickCastFragment : CMBaseFragment() {
    /**
     * Assigned in onCreateView; any read before that throws because the property is lateinit.
     */
    private lateinit var binding: XccxFragmentQuickCastBinding

    // 投屏状态: 0-未开始, 1-投屏中, 2-超时
    private var castState = 0
    /**
     * Set by refreshHostIp from findLocalIpAddress, first in showCastHint and again after consent
     * is granted; the copy button and the service intent read it at use time.
     */
    private var hostIp = ""
    /**
     * Kept so that onActivityResult and the failure path in requestScreenCapture can dismiss the
     * dialog the action button showed; it is not cleared after dismissal.
     */
    private var castDialog: CastTipsDialog? = null

    // 60秒超时任务
    private val timeoutTask = Runnable {
        // Acts only while casting, so a late run after the user stopped (state 0) or after an
        // earlier timeout changes nothing.
        if (castState == 1) {
            // The timed-out state is shown first; stopCasting then also removes this task, which
            // has no effect since the task is already running.
            updateCastUi(2)
            stopCasting()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = XccxFragmentQuickCastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        super.initView()
        prepare()
        // Listeners are bound before the first draw, which uses castState, 0 on a fresh page.
        bindListeners()
        // 初始化UI
        updateCastUi(castState)
        // 显示投屏提示
        showCastHint()
    }

    private fun prepare() {}

    private fun bindListeners() {
        // 监听客户端连接，清除超时
        com.jeremyliao.liveeventbus.LiveEventBus.get(
            "event_cast_client_connected",
            Boolean::class.java,
        ).observe(this) { connected ->
            if (connected) {
                // Only the timeout is cancelled; castState stays 1, so the page keeps its casting
                // state and stop button, and a false value is ignored.
                binding.root.removeCallbacks(timeoutTask)
            }
        }
        // 返回按钮
        binding.toolbar.setNavigationOnClickListener {
            onEffectiveClick("bak")
            // 先停止投屏，再关闭页面
            stopCasting()
            // stopCasting uses requireActivity, so it runs while the page is still attached.
            navigator.back()
        }
        // 教程跳转
        binding.tutorialIcon.setOnClickListener {
            navigator.navigate("/module_flavors/cast_tutorial")
        }
        // 复制按钮
        binding.copyButton.setOnClickListener {
            onEffectiveClick("qc")
            val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = android.content.ClipData.newPlainText("ipAddress", "http://${hostIp}:8080")
            cm.setPrimaryClip(clip)
            com.tl.xchicx.network.tools.Toaster.show("复制投屏地址成功")
        }
        // 主按钮（开始/停止投屏）
        binding.actionButton.setOnClickListener {
            // castState picks the action: 0 starts, 1 stops, and 2 only resets the UI because the
            // timeout already called stopCasting.
            when (castState) {
                0 -> {
                    onEffectiveClick("scc")
                    // 显示弹窗
                    val dialog = CastTipsDialog(requireActivity())
                    dialog.show()
                    // Stored so the consent callback can close it whichever result comes back.
                    castDialog = dialog
                    // 开始投屏
                    updateCastUi(1)
                    // Consent arrives later in onActivityResult under request code 1001, so the UI
                    // shows casting before the user answers and the timeout posted next counts
                    // from the request, not from consent.
                    requestScreenCapture()
                    // 60秒超时
                    binding.root.postDelayed(timeoutTask, 60_000)
                }
                1 -> {
                    onEffectiveClick("sto")
                    // The UI is reset before stopping, and stopCasting removes the pending
                    // timeout.
                    updateCastUi(0)
                    stopCasting()
                }
                2 -> {
                    // No service call is made here; the timeout path already stopped the service
                    // and removed the task.
                    updateCastUi(0)
                }
            }
        }
    }

    /**
     * 显示投屏地址提示
     */
    private fun showCastHint() {
        try {
            // refreshHostIp sets both hostIp and castUrlText; the hint text itself only goes to
            // the log.
            refreshHostIp()
            val hint = ("请在同一局域网下的电脑浏览器中访问：http://$hostIp:8080" +
                    "点击下方按钮开始投屏").trimIndent()
            AppLogger.log(hint)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(e, "获取IP地址失败")
        }
    }

    /**
     * 刷新并更新 host IP 及其显示
     */
    private fun refreshHostIp() {
        hostIp = findLocalIpAddress()
        binding.castUrlText.text = "http://$hostIp:8080"
    }

    /**
     * 屏幕捕获授权回调，关闭弹窗并启动服务
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the code passed to startActivityForResult in requestScreenCapture; other
        // request codes only reach super.
        if (requestCode == 1001) {
            // 关闭弹窗
            runCatching { castDialog?.dismiss() }
            // Consent counts only with RESULT_OK and a non-null data intent, since that intent is
            // forwarded to the service.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 获取IP地址
                refreshHostIp()
                // 显示提示
                val hint = "投屏服务已启动\n\n请访问：http://$hostIp:8080"
                AppLogger.log(hint)
                // 启动前台服务
                val serviceIntent = Intent(requireActivity(), ScreenCaptureService::class.java)
                // The service gets the result code, request code, consent intent and freshly
                // refreshed hostIp as extras under these keys.
                serviceIntent.putExtra("resultCode", resultCode)
                serviceIntent.putExtra("requestCode", requestCode)
                serviceIntent.putExtra("data", data)
                serviceIntent.putExtra("hostIp", hostIp)
                // From Android O, startForegroundService is used to start the service; earlier
                // versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireActivity().startForegroundService(serviceIntent)
                } else {
                    requireActivity().startService(serviceIntent)
                }
            } else {
                AppLogger.log("屏幕捕获权限被拒绝")
                // Denial returns the page to idle and clears the timeout, and stopCasting is
                // called even though no service was started.
                updateCastUi(0)
                stopCasting()
                binding.root.removeCallbacks(timeoutTask)
            }
        }
    }

    /**
     * 更新UI，根据投屏状态
     */
    private fun updateCastUi(state: Int) {
        // Writing castState here keeps the stored state and the views in step; a value other than
        // 0, 1 or 2 changes the field but no views.
        castState = state
        when (state) {
            // Idle hides the status, steps and copy button, so the address can be copied only
            // while casting or timed out.
            0 -> {
                // 未开始
                binding.idleBackground.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.GONE
                binding.stepsLayout.visibility = View.GONE
                binding.copyButton.visibility = View.GONE
                binding.actionButton.text = "开始投屏"
            }
            1 -> {
                // 投屏中
                binding.idleBackground.visibility = View.GONE
                binding.statusLayout.visibility = View.VISIBLE
                binding.stepsLayout.visibility = View.VISIBLE
                binding.statusIcon.setImageResource(com.tl.xchicx.R.drawable.xccx_home_kstp_title)
                binding.statusText.text = "投屏中..."
                binding.copyButton.visibility = View.VISIBLE
                binding.actionButton.text = "停止投屏"
            }
            // Differs from casting only in its status text; the button still reads stop, but
            // pressing it in state 2 just returns to idle.
            2 -> {
                // 超时
                binding.idleBackground.visibility = View.GONE
                binding.statusLayout.visibility = View.VISIBLE
                binding.stepsLayout.visibility = View.VISIBLE
                binding.statusIcon.setImageResource(com.tl.xchicx.R.drawable.xccx_home_kstp_title)
                binding.statusText.text = "投屏超时，请重试!"
                binding.copyButton.visibility = View.VISIBLE
                binding.actionButton.text = "停止投屏"
            }
        }
    }

    /**
     * 申请屏幕捕获权限
     */
    private fun requestScreenCapture() {
        try {
            val projectionManager =
                requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // The intent opens the system consent screen, whose answer arrives in
            // onActivityResult.
            val captureIntent = projectionManager.createScreenCaptureIntent()
            // 请求屏幕捕获权限
            startActivityForResult(captureIntent, 1001)
        } catch (e: Exception) {
            AppLogger.log("启动屏幕捕获失败: ${e.message}")
            // Nothing was started, so the page goes back to idle; the pending timeout then does nothing.
            runCatching { castDialog?.dismiss() }
            updateCastUi(0)
        }
    }

    /**
     * 停止投屏
     */
    private fun stopCasting() {
        // 停止ScreenCaptureService
        val serviceIntent = Intent(requireActivity(), ScreenCaptureService::class.java)
        // Calling stopService on a service that is not running has no effect, so every stop path
        // calls it.
        requireActivity().stopService(serviceIntent)
        // 移除超时任务
        binding.root.removeCallbacks(timeoutTask)
        AppLogger.log("投屏服务已停止")
    }

    /**
     * 查找本机IP地址
     *
     * @return 局域网IP地址
     */
    private fun findLocalIpAddress(): String {
        try {
            // 1. 优先获取 WiFi 的 IPv4 地址（真实局域网 IP）
            val wifiManager =
                requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            // 0 means WifiManager reported no IPv4 address, so the interface scan is tried
            // instead.
            if (ipAddress != 0) {
                // The int holds the address low byte first, so 0x0101A8C0 gives 192.168.1.1.
                val ipString = String.format(
                    "%d.%d.%d.%d",
                    (ipAddress and 0xff),
                    (ipAddress shr 8 and 0xff),
                    (ipAddress shr 16 and 0xff),
                    (ipAddress shr 24 and 0xff),
                )
                if (isValidIp(ipString)) return ipString
            }
            // 2. 遍历所有网络接口，排除 IPv6、回环等
            val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                // Loopback and down interfaces are skipped; the first address passing the checks
                // in enumeration order is returned.
                if (networkInterface.isLoopback || !networkInterface.isUp) continue
                val inetAddresses = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    // Text containing a colon is treated as IPv6 and skipped, leaving IPv4 text
                    // such as 10.0.0.8.
                    if (!inetAddress.isLoopbackAddress && !inetAddress.hostAddress.contains(":")) {
                        if (isValidIp(inetAddress.hostAddress)) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e, "获取IP地址失败")
        }
        return "127.0.0.1"
    }

    private fun isValidIp(ip: String): Boolean {
        // 目前接受所有地址
        return true
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // Returning true reports the key as handled; unlike the toolbar back, this path neither
        // calls stopCasting nor navigates.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEffectiveClick("bak")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a pending timeout from calling stopCasting after detach, where
        // requireActivity would throw. The page's view is detached by now, so the task is removed
        // through the window's decor view, which shares the handler it was posted to.
        requireActivity().window.decorView.removeCallbacks(timeoutTask)
    }

    private fun onEffectiveClick(key: String) {
        // Sends the key under the xccx category; the keys used here are bak, qc, scc and sto.
        EventTracker.track(
            "xccx",
            key,
        )
    }
}

/*
 * Drives the user's "me" screen: it shows the login state, sends menu taps to other screens or
 * dialogs by route path, and reports most taps to EventTracker with a numeric index. Login state
 * is read from UserSession. updateLoginState redraws it on each resume, after logout, and whenever
 * a Boolean is posted under the login-status bus key. binding is assigned in onCreateView and must
 * exist before initView, onResume or any listener reads it. The information screens receive
 * InfoSection and InfoItem lists built here, with the phone number passed through maskPhoneNumber.
 */
package com.tl.xchicx.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.utils.JumpLoginEvent
import com.tl.xchicx.XccxStartApp
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.DeviceInfoUtils
import com.mm.pp.vv.ui.utils.EventTracker
import com.tl.xchicx.databinding.XccxFragmentMeBinding
import com.tl.xchicx.network.session.UserSession
import com.tl.xchicx.network.tools.Toaster
import com.tl.xchicx.ui.dialog.XccxLogoffDialog
import com.tl.xchicx.ui.dialog.XjsgContactDialog
import feature.information.model.InfoItem
import feature.information.model.InfoSection
import com.base.core.common.config.agreement.AgreementUrls

/**
 * ARouter registers this fragment under the path, so other modules can load it by this string
 * without a compile-time reference.
 */
@Route(path = "/module_pure/me")
class XccxMeFragment : CMBaseFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: XccxFragmentMeBinding

    /**
     * Computed once, on first read in openInformationCollection, from the label of the installed
     * package, trimmed.
     */
    val appName: String by lazy {
        try {
            val packageManager = XccxStartApp.application.packageManager
            packageManager.getApplicationInfo(
                XccxStartApp.application.packageName, 0
            ).loadLabel(packageManager).toString().trim()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "未知应用"
        } catch (e: Exception) {
            // Any other failure gets the same fallback text as a missing package, so building the
            // collection list never fails on this value.
            e.printStackTrace()
            "未知应用"
        }
    }

    /**
     * Also computed once, but without a catch, so a failed lookup throws on first read; a null
     * versionName becomes an empty string.
     */
    val versionName: String by lazy {
        XccxStartApp.application.packageManager.getPackageInfo(XccxStartApp.application.packageName, 0).versionName ?: ""
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager attaches the returned root itself, so the view is not attached to
        // container here.
        binding = XccxFragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // Refreshing on resume picks up a login or logout that happened while another screen, such
        // as the login route, was on top.
        super.onResume()

        // 每次进入页面都刷新登录态
        updateLoginState()
    }

    /**
     * Initialize     */
    override fun initView() {
        super.initView()

        // 初始化登录状态
        initLoginState()

        // 绑定点击事件
        bindListeners()
    }

    private fun initLoginState() {
        updateLoginState()
    }

    /**
     * With a token, the name falls back to fixed logged-in text when the user or its nick_name is
     * null, and the logout row is shown only in this branch.
     */
    private fun updateLoginState() {
        if (UserSession.hasToken()) {
            val user = UserSession.user
            binding.tvName.text = user?.nick_name ?: "已登录"
            binding.layoutLogout.visibility = View.VISIBLE
        } else {
            binding.tvName.text = "请登录"
            binding.layoutLogout.visibility = View.GONE
        }
    }

    /**
     * Both bus observers use this fragment as lifecycle owner, so they stop with it; the posted
     * Boolean is ignored and the state is reread from UserSession.
     */
    private fun bindListeners() {

        // 登录态变化 → 更新 UI
        com.jeremyliao.liveeventbus.LiveEventBus.get(
            "event_login_status_changed", Boolean::class.java
        ).observe(this) { isLogin ->
            updateLoginState()
        }

        // The userId delivered here is passed on, but showUserInfoDetail only shows the current
        // session user's phone.
        JumpLoginEvent.observe(this) { userId ->
            showUserInfoDetail(userId)
        }

        binding.ivAvatar.setOnClickListener { onAvatarClick(it) }
        binding.tvName.setOnClickListener { onNameClick(it) }
        binding.layoutLogout.setOnClickListener { logout(it) }

        binding.layoutContact.setOnClickListener { showContactDialog(it) }
        binding.layoutAbout.setOnClickListener { openAbout(it) }
        binding.layoutLogoff.setOnClickListener { showLogoffDialog(it) }
        
        binding.layoutUserAgreement.setOnClickListener { openUserAgreement(it) }
        binding.layoutPrivacyPolicy.setOnClickListener { openPrivacyPolicy(it) }
        binding.layoutInfoCollection.setOnClickListener {
            openInformationCollection(it)
        }

        binding.layoutThirdPartyShare.setOnClickListener {
            openThirdPartyShareList(it)
        }
        binding.layoutFeedback.setOnClickListener {
            openFeedback(it)
        }

    }

    /**
     * Avatar and name taps act only when logged out, sending the user to the login route; when
     * logged in they do nothing.
     */
    private fun onAvatarClick(view: View) {
        if (!UserSession.hasToken()) {
            navigator.navigate(
                "/module_flavors/login"
            )
            return
        }
    }

    private fun onNameClick(view: View) {
        if (!UserSession.hasToken()) {
            navigator.navigate(
                "/module_flavors/login"
            )
            return
        }
    }

    /**
     * Order matters: the tap is tracked, the session is cleared, the UI is redrawn, then false is
     * broadcast, which also reaches this fragment's own observer and redraws once more.
     */
    private fun logout(view: View) {
        trackMenuClick(8)
        UserSession.logout()

        // 刷新 UI
        updateLoginState()

        // 发事件给自己 & 其他页面
        com.jeremyliao.liveeventbus.LiveEventBus
            .get<Boolean>("event_login_status_changed").post(false)

    }

    // =====================================================
    // 菜单点击事件逻辑
    // =====================================================

    private fun showContactDialog(view: View) {
        // Tracking indexes: 1 contact, 2 about, 3 privacy policy, 4 user agreement, 5 information
        // collection, 6 third-party sharing, 7 feedback, 8 logout, 9 logoff.
        trackMenuClick(1)
        XjsgContactDialog.show(requireActivity())
    }

    private fun openAbout(view: View) {
        trackMenuClick(2)
        navigator.navigate("/module_mine/index/about")
    }

    private fun openUserAgreement(view: View) {
        trackMenuClick(4)
        // Both agreement pages share one route and differ only in the url parameter.
        navigator.navigate(
            "/module_mine/index/secrets",
            mapOf("url" to AgreementUrls.userAgreementUrl)
        )
    }

    private fun openPrivacyPolicy(view: View) {
        trackMenuClick(3)
        navigator.navigate(
            "/module_mine/index/secrets",
            mapOf("url" to AgreementUrls.privacyPolicyUrl)
        )
    }

    /**
     * Builds three sections in order: personal data, device, app. When logged out, the personal
     * section holds no items and carries placeholder text instead.
     */
    private fun openInformationCollection(view: View) {
        trackMenuClick(5)
        val informationCollectionList = arrayListOf<InfoSection>()
        if (!UserSession.hasToken()) {
            informationCollectionList.add(InfoSection("个人资料", arrayListOf<InfoItem>(), "未获取个人信息~", true))
        } else {
            val personInfoList = arrayListOf<InfoItem>()
            personInfoList.add(
                InfoItem(
                    "手机号",
                    "信息内容:${maskPhoneNumber(UserSession.user?.phone)}\n使用目的:为你创建账号\n使用场景:你首次注册时"
                )
            )
            // When logged in, the third argument is empty because the section has an item to show.
            informationCollectionList.add(InfoSection("个人资料", ArrayList(personInfoList), "", true))
        }

        // Each device entry reads its value at tap time, so the list reflects the current device
        // and OS level.
        val mobileInfoList = arrayListOf<InfoItem>()
        val info = DeviceInfoUtils
        mobileInfoList.add(
            InfoItem(
                "系统ROM",
                "信息内容：${info.getRomName()}\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中"
            )
        )
        mobileInfoList.add(
            InfoItem(
                "系统ROM版本号",
                "信息内容：${info.getRomVersion()}\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中"
            )
        )
        mobileInfoList.add(
            InfoItem(
                "Android OS",
                "信息内容：${Build.VERSION.SDK_INT}\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中"
            )
        )
        mobileInfoList.add(
            InfoItem(
                "品牌",
                "信息内容：${info.getBrand()}\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中"
            )
        )
        mobileInfoList.add(
            InfoItem(
                "机型",
                "信息内容：${info.getModel()}\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中"
            )
        )
        // This entry has fixed content and reads no value from the device.
        mobileInfoList.add(
            InfoItem(
                "MAC",
                "信息内容:未知\n使用目的:用于识别设备，进行信息推送和安全保障等功能。\n使用场景:使用App过程中"
            )
        )
        // Each list is copied into a new ArrayList before being wrapped, so later changes to the
        // local lists do not reach the section.
        informationCollectionList.add(InfoSection("当前设备信息", ArrayList(mobileInfoList)))

        val appInfoList = arrayListOf<InfoItem>()
        appInfoList.add(
            InfoItem(
                "APP名称",
                "信息内容:$appName\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时"
            )
        )
        appInfoList.add(
            InfoItem(
                "APP版本号",
                "信息内容:$versionName\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时"
            )
        )
        informationCollectionList.add(InfoSection("应用信息", ArrayList(appInfoList)))
        // The whole section list travels as one map value under this key.
        navigator.navigate(
            "/module_king/information_collection",
            mapOf(
                "informationCollectionList" to informationCollectionList,
            )
        )

    }

    private fun openThirdPartyShareList(view: View) {
        trackMenuClick(6)
        // Only the title and the empty-state text are passed, with no detail list.
        navigator.navigate(
            "/module_king/information_detail",
            mapOf(
                "titleStr" to "第三方信息共享清单",
                "noDataStr" to "未与第三方共享个人信息~"
            )
        )

    }

    private fun showLogoffDialog(view: View) {
        trackMenuClick(9)
        // The dialog callback's argument is ignored; the callback copies fixed text to the
        // clipboard and confirms with a toast.
        XccxLogoffDialog.launcher.show(requireActivity()) { _ ->
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("qq_number", "support@mail.example")
            clipboard.setPrimaryClip(clipData)
            // 提示用户复制成功
            Toaster.show("复制成功")
        }
    }

    private fun openFeedback(view: View) {
        if (!UserSession.hasToken()) {
            navigator.navigate(
                "/module_flavors/login"
            )
            return
        }
        // The tap is tracked only after the login check passes, so unlike the other menu items,
        // logged-out taps are not counted.
        trackMenuClick(7)
        navigator.navigate(
            "/module_king/feedback"
        )
    }

    private fun showUserInfoDetail(userId: Int?) {
        if (!UserSession.hasToken()) {
            navigator.navigate(
                "/module_flavors/login"
            )
            return
        }

        // Holds a single entry, the masked phone of the session user.
        val personInfoList = arrayListOf<InfoItem>()
        personInfoList.add(
            InfoItem(
                "手机号",
                "信息内容:${maskPhoneNumber(UserSession.user?.phone)}\n使用目的:为你创建账号\n使用场景:你首次注册时"
            )
        )

        navigator.navigate(
            "/module_king/information_detail",
            mapOf(
                "titleStr" to "个人资料",
                "informationDetailList" to personInfoList,
            )
        )

    }

    /**
     * Every menu event uses the same two fixed keys; the index is sent as a string under p1.
     */
    private fun trackMenuClick(index: Int) {
        EventTracker.track(
                "wd",
                "fl",
                mapOf("p1" to index.toString())
            )
    }

    /**
     * Example: "138-1234-5678" strips to "13812345678", which has 11 digits, and returns
     * "138****5678"; the separators are lost in the masked result.
     */
    fun maskPhoneNumber(
        phone: String?,
        hideChar: String = "****",
        onlyMaskValidPhone: Boolean = false
    ): String {
        // A null phone returns an empty string, and a blank one is returned unchanged.
        if (phone.isNullOrBlank()) return phone ?: ""
        // 清除所有非数字字符
        val digits = phone.replace("[^0-9]".toRegex(), "")
        // 非 11 位数字 -> 直接返回原值
        if (digits.length != 11) return phone
        // 可选：只对中国大陆号段做脱敏
        if (onlyMaskValidPhone) {
            // Checks only the first two digits, a 1 followed by 3 to 9, so "12345678901" is
            // returned unmasked when this option is on.
            val validRegex = "^1[3456789]".toRegex()
            if (!validRegex.containsMatchIn(digits)) return phone
        }
        // take(3) keeps digits 0 to 2 and substring(7) keeps the last four, so hideChar replaces
        // digits 3 to 6.
        return digits.take(3) + hideChar + digits.substring(7)
    }
}

/*
 * Builds a home screen with three parts: a sideways row of six fixed guide links that open in a
 * web route, a card showing the first cached car, and buttons that navigate or post tab-jump
 * values. The car card is redrawn from the session token and UserCache in three cases: at view
 * setup, on every resume, and when car-list or login-status bus events arrive. The fragment keeps
 * no car state of its own. Every click records a tracking event before acting. All methods except
 * onCreateView read binding, which only onCreateView sets.
 */
package com.tl.xchicx.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mm.pp.vv.ui.utils.AppLogger
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.EventTracker
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent
import com.tl.xchicx.R
import com.tl.xchicx.adapter.HomeGuideItem
import com.tl.xchicx.adapter.XccxHomeGuideAdapter
import com.tl.xchicx.databinding.XccxFragmentHomeBinding
import com.tl.xchicx.network.session.UserSession
import com.tl.xchicx.utils.UserCache

@Route(path = "/module_flavors/home")
class XccxHomeFragment : CMBaseFragment() {

    /**
     * binding is lateinit, so onCreateView must have inflated it before this runs, or the first
     * access throws.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView() {
        super.initView()
        setupGuideList()
        refreshCarInfo()
        setupListeners()
    }


    private fun setupGuideList() {
        binding.guideList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each item carries a title, a drawable and the page URL that is passed to the web route
        // on click.
        val items = listOf(
            HomeGuideItem("中华人民共和国道路交通安全法", R.drawable.xccx_home_item1, "https://jtgl.beijing.gov.cn/jgj/jgxx/flfg/fl/205308/index.html"),
            HomeGuideItem("机动车驾驶证申领和使用规定", R.drawable.xccx_home_item2, "https://www.gov.cn/gongbao/2025/issue_11866/202502/content_7004031.html"),
            HomeGuideItem("机动车强制报废标准规定", R.drawable.xccx_home_item3, "https://www.moj.gov.cn/pub/sfbgw/flfggz/flfggzbmgz/201303/t20130328_374182.html"),
            HomeGuideItem("机动车登记规定", R.drawable.xccx_home_item4, "https://www.gov.cn/zhengce/2021-12/27/content_5712879.htm"),
            HomeGuideItem("机动车交通事故责任强制保险条例", R.drawable.xccx_home_item5, "https://www.nfra.gov.cn/cn/view/pages/ItemDetail.html?docId=879939&itemId=927&generaltype=0"),
            HomeGuideItem("报废机动车回收管理办法", R.drawable.xccx_home_item6, "https://www.gov.cn/zhengce/zhengceku/2020-08/02/content_5531960.htm")
        )
        val adapter = XccxHomeGuideAdapter(items)
        binding.guideList.adapter = adapter
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            onGuideItemClick(clickedAdapter, view, position)
        }
    }

    private fun setupListeners() {
        // observe(this) ties both subscriptions to the fragment's lifecycle. The Boolean payload
        // is ignored, and both events just redraw the car card.
        LiveEventBus.get("event_car_list_changed", Boolean::class.java).observe(this) { onCarListChanged(it) }
        LiveEventBus.get("event_login_status_changed", Boolean::class.java).observe(this) { onLoginStatusChanged(it) }
        binding.carCard.setOnClickListener { onCarCardClick(it) }
        binding.carButton.setOnClickListener { onCarButtonClick(it) }
        binding.firstTab.setOnClickListener { openFirstTab(it) }
        binding.secondTab.setOnClickListener { openSecondTab(it) }
        binding.castTutorial.setOnClickListener { openCastTutorial(it) }
        binding.quickCast.setOnClickListener { openQuickCast(it) }
    }

    private fun onGuideItemClick(
       adapter: BaseQuickAdapter<*, *>,
       @Suppress("UNUSED_PARAMETER") view: View,
       position: Int
   ) {
    trackClick("fl")
    // The cast holds because setupGuideList builds the adapter from HomeGuideItem objects alone.
    val item = adapter.data[position] as HomeGuideItem
    navigator.navigate("/module_flavors/xccx_web", mapOf(
        "url" to item.url,
        "title" to item.title
    ))
}

private fun onCarCardClick(view: View) {
    trackClick("fl")
    // Without a session token, the login screen opens instead of the car screen. The car button
    // below behaves the same way.
    if (UserSession.hasToken()) {
        navigator.navigate("/module_flavors/my_car")
    } else {
        navigator.navigate("/module_flavors/login")
    }
}

private fun onCarButtonClick(view: View) {
    trackClick("fl")
    if (UserSession.hasToken()) {
        navigator.navigate("/module_flavors/my_car")
    } else {
        navigator.navigate("/module_flavors/login")
    }
}

private fun openFirstTab(view: View) {
    trackClick("fl")
    // The two tab buttons differ only in the value posted to the shared tab-jump event.
    CMTabJumpEvent.postValue(1)
}

private fun openSecondTab(view: View) {
    trackClick("fl")
    CMTabJumpEvent.postValue(2)
}

private fun openCastTutorial(view: View) {
    trackClick("fl")
    navigator.navigate("/module_flavors/cast_tutorial")
}

private fun openQuickCast(view: View) {
    trackClick("fl")
    navigator.navigate("/module_flavors/quick_cast")
}

private fun onCarListChanged(hasCar: Boolean?) {
    updateCarInfo()
}

private fun onLoginStatusChanged(isLogin: Boolean?) {
    updateCarInfo()
}

private fun refreshCarInfo() {
    updateCarInfo()
}

/**
 * Shows placeholders when logged out or when the cached list is empty. Otherwise it fills the card
 * from the first cached car only.
 */
private fun updateCarInfo() {
        AppLogger.log("loadCarData")

        if (UserSession.hasToken().not()) {
            binding.carName.text = "暂无爱车"
            binding.brand.text = "--"
            binding.year.text = "--"
            binding.model.text = "--"
            binding.maxSpeed.text = "--"
            binding.carImage.setImageResource(R.drawable.xccx_home_car_image)
            return
        }

        val carList = UserCache.INSTANCE.carList
        if (carList.isNotEmpty()) {
            val car = carList.first()
            // Uses customName unless it is null or empty. Otherwise it joins brand and series with
            // a space: brand "Alpha" with a null series gives "Alpha ", and both null give a
            // single space.
            binding.carName.text = car.customName.takeIf { it.isNullOrEmpty().not() }
                ?: "${car.brand ?: ""} ${car.series ?: ""}"
            binding.brand.text = car.brand ?: "暂无"
            // A year of "2020" renders as "2020 款", while a null or empty year shows the
            // placeholder.
            binding.year.text = if (car.year.isNullOrEmpty().not()) "${car.year} 款" else "暂无"
            binding.model.text = car.model ?: "暂无"
            // A speed of "180" becomes "180km/h", with no space, unlike the year suffix.
            binding.maxSpeed.text = if (car.maxSpeed.isNullOrEmpty().not()) "${car.maxSpeed}km/h" else "暂无"

            if (car.photoPath.isNullOrEmpty().not()) {
                // Glide.with(this) binds the load to this fragment's lifecycle.
                Glide.with(this)
                    .load(car.photoPath)
                    .into(binding.carImage)
            } else {
                binding.carImage.setImageResource(R.drawable.xccx_home_car_image)
            }
        } else {
            binding.carName.text = "暂无爱车"
            binding.brand.text = "--"
            binding.year.text = "--"
            binding.model.text = "--"
            binding.maxSpeed.text = "--"
            binding.carImage.setImageResource(R.drawable.xccx_home_car_image)
        }
    }

private fun trackClick(scene: String) {
    // Every handler here passes the same scene argument, so tracked clicks are not told apart by
    // scene.
    EventTracker.track("sc", scene)
}

/**
 * Read by every method except onCreateView, which is the only place it is assigned.
 */
private lateinit var binding: XccxFragmentHomeBinding

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToParent is false because the returned root is attached by the fragment system itself.
    binding = XccxFragmentHomeBinding.inflate(inflater, container, false)
    return binding.root
}

override fun onResume() {
    super.onResume()
    // Redraws on each resume, so car or login changes made on another screen show when the user
    // returns.
    updateCarInfo()
}

override fun onDestroyView() {
    super.onDestroyView()
}
}

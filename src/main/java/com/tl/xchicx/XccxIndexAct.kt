/*
 * Hosts three tabs whose fragments come from route paths; a tab click, the activity's start and a
 * posted CMTabJumpEvent index all go through selectTab. selectTab hides the fragment of
 * currentTab, shows or creates the chosen one and commits at once. Fragments are found again by
 * their tab_<index> tag, and currentTab is saved so a recreated activity reopens that tab.
 */
package com.tl.xchicx

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent

/**
 * The main screen: three bottom tabs, each showing the fragment its route path names.
 */
@Route(path = "/main/mainActivity")
class XccxIndexAct : CMBaseActivity() {
    /**
     * Position in this array is the tab index, matching the order of the views listed in onCreate.
     */
    private val tabPaths = arrayOf("/module_flavors/home", "/module_flavors/quick_cast", "/module_pure/me")
    private lateinit var tabViews: List<TextView>
    /**
     * -1 means no tab is shown yet, so the first selectTab hides nothing, as no fragment has the
     * tag tab_-1.
     */
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xccx_act_index)
        tabViews = listOf(R.id.tab_home, R.id.tab_cast, R.id.tab_me).map { ActivityCompat.requireViewById<TextView>(this, it) }
        tabViews.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(savedInstanceState?.getInt(KEY_TAB) ?: 0)
        // Registered after the first selection; a LiveEvent passes on only indexes set after this
        // call, so an earlier jump is not replayed.
        CMTabJumpEvent.observe(this) { index -> selectTab(index) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    /**
     * Shows tab [index], creating its fragment on first use and hiding the one shown before.
     * An index outside the tabs is ignored.
     */
    fun selectTab(index: Int) {
        if (index !in tabPaths.indices || index == currentTab) {
            return
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(tabTag(currentTab))?.let { transaction.hide(it) }
        val shown = fragmentManager.findFragmentByTag(tabTag(index))
        if (shown != null) {
            transaction.show(shown)
        } else {
            transaction.add(R.id.index_container, createTabFragment(tabPaths[index]), tabTag(index))
        }
        // Runs the transaction now so that a following selectTab finds the just-added fragment by
        // its tag instead of adding a second one.
        transaction.commitNow()
        currentTab = index
        tabViews.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.parseColor("#1B35FC") else Color.parseColor("#666666"))
        }
    }

    /**
     * The route table gives the fragment class of the path.
     */
    private fun createTabFragment(path: String): Fragment {
        val postcard = ARouter.getInstance().build(path)
        // completion fills the postcard from the route table, so destination names the fragment
        // class that is then instantiated.
        LogisticsCenter.completion(postcard)
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, postcard.destination.name)
    }

    private fun tabTag(index: Int) = "tab_$index"

    companion object {
        private const val KEY_TAB = "current_tab"
    }
}

/*
 * Builds one vertical block per InfoSection into ll_sections. Its rows come from addInfoItems and
 * infoTextView, which are defined with the detail fragment. Clickable blocks are created only for
 * flagged sections.
 */
package com.tl.xchicx.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.utils.JumpLoginEvent
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.tl.xchicx.R
import feature.information.model.InfoSection

/**
 * Lists the collected information passed as `informationCollectionList`: each section's title and
 * its items, or its empty text. The personal section (flag true) posts [JumpLoginEvent] when tapped
 * and leaves this page, so the page behind it can open the details or the login.
 */
@Route(path = "/module_king/information_collection")
class XccxInfoCollectionFragment : CMBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xccx_fragment_info_collection, container, false)
    }

    override fun initView() {
        super.initView()
        val root = requireView()
        ViewCompat.requireViewById<Toolbar>(root, R.id.toolbar).setNavigationOnClickListener { navigator.back() }
        val container = ViewCompat.requireViewById<LinearLayout>(root, R.id.ll_sections)
        // A missing bundle, a missing key or a value that is not an ArrayList all give an empty
        // list, which leaves only the toolbar. The as? cast checks the list type only, not its
        // element type.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val sections = arguments?.getSerializable("informationCollectionList") as? ArrayList<InfoSection> ?: arrayListOf()
        for (section in sections) {
            container.addView(sectionView(section))
        }
    }

    /**
     * Title at 17sp, then the items or the section's empty text. Only a flagged section gets a
     * listener; the others stay unclickable.
     */
    private fun sectionView(section: InfoSection): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // Padding is in pixels from dp. At density 2.0 this gives 32 px at the sides and 24 px at
        // the top and bottom.
        layout.setPadding(dp(16), dp(12), dp(16), dp(12))
        layout.addView(textView(section.title, 17f, Color.parseColor("#222222")))
        addInfoItems(layout, section.list, section.emptyText)
        if (section.flag) {
            // The listener sits on the whole block. The TextViews inside have no listener of their
            // own, so a tap on any row of a flagged section reaches it.
            layout.setOnClickListener {
                JumpLoginEvent.postValue(0)
                navigator.back()
            }
        }
        return layout
    }

    private fun textView(text: String, sizeSp: Float, color: Int) = infoTextView(requireContext(), text, sizeSp, color)

    /**
     * Multiplies by density and truncates. At density 2.75, 16 gives 44 and 12 gives 33.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}

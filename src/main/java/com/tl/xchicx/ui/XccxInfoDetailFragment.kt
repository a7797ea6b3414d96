/*
 * Renders one detail page from its arguments and defines two helpers that the collection page also
 * uses. addInfoItems fills a LinearLayout with title and content rows, or with a single empty-text
 * line. infoTextView builds each of those rows with the same padding and its own size and colour.
 */
package com.tl.xchicx.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.tl.xchicx.R
import feature.information.model.InfoItem

/**
 * Shows `titleStr` and the items of `informationDetailList`, or `noDataStr` when there are none.
 */
@Route(path = "/module_king/information_detail")
class XccxInfoDetailFragment : CMBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xccx_fragment_info_detail, container, false)
    }

    /**
     * Every argument is optional. A missing titleStr gives an empty toolbar title. A missing list,
     * or one that is not an ArrayList, gives no items. A missing noDataStr shows an empty grey
     * line.
     */
    override fun initView() {
        super.initView()
        val root = requireView()
        val args = arguments
        val toolbar = ViewCompat.requireViewById<Toolbar>(root, R.id.toolbar)
        toolbar.title = args?.getString("titleStr") ?: ""
        toolbar.setNavigationOnClickListener { navigator.back() }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = args?.getSerializable("informationDetailList") as? ArrayList<InfoItem> ?: arrayListOf()
        val container = ViewCompat.requireViewById<LinearLayout>(root, R.id.ll_items)
        addInfoItems(container, items, args?.getString("noDataStr") ?: "")
    }
}

/**
 * Adds each item's title and content to [container], or [emptyText] when there are none.
 */
internal fun addInfoItems(container: LinearLayout, items: List<InfoItem>, emptyText: String) {
    // On an empty list, one grey 14sp line holding emptyText is added, whatever that text is. The
    // loop below then adds nothing.
    if (items.isEmpty()) {
        container.addView(infoTextView(container.context, emptyText, 14f, Color.parseColor("#999999")))
    }
    // Each item adds two views, title then content, so n items add 2n children in list order.
    for (item in items) {
        container.addView(infoTextView(container.context, item.title, 15f, Color.parseColor("#333333")))
        container.addView(infoTextView(container.context, item.content, 13f, Color.parseColor("#666666")))
    }
}

/**
 * One line of text of the information pages.
 */
internal fun infoTextView(context: Context, text: String, sizeSp: Float, color: Int): TextView {
    val view = TextView(context)
    view.text = text
    // The size is in sp, so it follows the user's font scale.
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    view.setTextColor(color)
    // 4dp converted to pixels and truncated. Density 1.5 gives 6; density 2.625 gives 10.5,
    // truncated to 10.
    val padding = (4 * context.resources.displayMetrics.density).toInt()
    view.setPadding(0, padding, 0, padding)
    return view
}

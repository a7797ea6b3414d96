/*
 * Binds each HomeGuideItem to one guide row by setting its cover image and title; the given list
 * is copied into a new mutable list.
 */
package com.tl.xchicx.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tl.xchicx.R

class XccxHomeGuideAdapter(items: List<HomeGuideItem>) :
    BaseQuickAdapter<HomeGuideItem, BaseViewHolder>(R.layout.xccx_item_home_guide, items.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: HomeGuideItem) {
        holder.setImageResource(R.id.iv_guide_image, item.imageRes)
            .setText(R.id.tv_guide_title, item.title)
    }
}

package com.tl.xchicx.adapter

import androidx.annotation.DrawableRes

/**
 * One traffic-law guide on the home page: its title, cover image and the page it opens.
 */
data class HomeGuideItem(val title: String, @DrawableRes val imageRes: Int, val url: String)

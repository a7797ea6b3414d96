package com.mm.pp.vv.ui.utils.data

/**
 * Asks the main screen to select the tab with the posted index.
 */
object CMTabJumpEvent : LiveEvent<Int>()

package com.android.utils

import com.mm.pp.vv.ui.utils.data.LiveEvent

/**
 * Posted when the personal section of the information collection list is tapped.
 */
object JumpLoginEvent : LiveEvent<Int>()

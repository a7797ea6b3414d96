package com.tl.xchicx

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseActivity

/**
 * Shows an agreement page: hosts [XccxPolicyWebFgm] with this activity's extras (url) as its
 * arguments.
 */
@Route(path = "/module_mine/index/secrets_hw")
class XccxPolicyWebAct : CMBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = XccxPolicyWebFgm()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commit()
        }
    }
}

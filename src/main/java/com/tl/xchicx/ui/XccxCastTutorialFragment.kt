/*
 * Inflates a fixed tutorial layout. Its only behaviour is a toolbar whose navigation button goes
 * back through the base fragment's navigator.
 */
package com.tl.xchicx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.tl.xchicx.R

/**
 * A static page explaining how quick cast works.
 */
@Route(path = "/module_flavors/cast_tutorial")
class XccxCastTutorialFragment : CMBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xccx_fragment_cast_tutorial, container, false)
    }

    /**
     * requireView() throws unless the view from onCreateView already exists. requireViewById
     * throws too, rather than returning null, if the layout has no R.id.toolbar.
     */
    override fun initView() {
        super.initView()
        ViewCompat.requireViewById<Toolbar>(requireView(), R.id.toolbar).setNavigationOnClickListener { navigator.back() }
    }
}

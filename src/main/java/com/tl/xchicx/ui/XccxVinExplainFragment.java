/*
 * Shows a static explanation screen whose only behaviour is the toolbar back action, which returns
 * to the previous screen through the base activity.
 */
package com.tl.xchicx.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.tl.xchicx.databinding.XccxFragmentVinExplainBinding;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_flavors/vin_explain")
public final class XccxVinExplainFragment extends CMBaseFragment {
    private XccxFragmentVinExplainBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = XccxFragmentVinExplainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initView() {
        super.initView();
        bindListeners();
    }

    private void bindListeners() {
        // The lambda passes this fragment to a static handler, the same pattern the car screen
        // uses.
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
    }

    /**
     * Unlike the car screen, this back action is not tracked as an event.
     */
    private static void onBackClick(XccxVinExplainFragment fragment, View view) {
        fragment.getBaseActivity().navigateBack();
    }
}

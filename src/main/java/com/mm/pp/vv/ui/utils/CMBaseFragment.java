package com.mm.pp.vv.ui.utils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment of the maker's library: once the view exists, initView and then initData run.
 */
public class CMBaseFragment extends Fragment {
    private Navigator navigator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Sets up the views; called from onViewCreated.
     */
    public void initView() {
    }

    /**
     * Loads the data; called from onViewCreated after initView.
     */
    public void initData() {
    }

    /**
     * Redraws the page from its data.
     */
    public void onRefresh() {
    }

    /**
     * Drops views a subclass cached.
     */
    public void clearViewCache() {
    }

    /**
     * Key presses the host activity passes on; true consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Navigator getNavigator() {
        if (navigator == null) {
            navigator = new Navigator(requireActivity());
        }
        return navigator;
    }

    public CMBaseActivity getBaseActivity() {
        return (CMBaseActivity) requireActivity();
    }
}

package com.mm.pp.vv.ui.utils;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base activity of the maker's library. Started with the extras fragment_class (a fragment class
 * name) and fragment_args (its arguments), it hosts that fragment full screen.
 */
public class CMBaseActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    public static final String EXTRA_FRAGMENT_ARGS = "fragment_args";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClass = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        // After a re-creation the fragment manager restores the fragment itself.
        if (fragmentClass != null && savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }

    public void navigateBack() {
        finish();
    }

    /**
     * Offers the key to the shown fragments first; one that returns true consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CMBaseFragment && fragment.isVisible()
                    && ((CMBaseFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

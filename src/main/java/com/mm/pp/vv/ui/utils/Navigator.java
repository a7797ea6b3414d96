package com.mm.pp.vv.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens route paths from an activity. The route table resolves a path; an activity route starts
 * its activity with the params as extras, a fragment route starts CMBaseActivity hosting the
 * fragment with the params as its arguments.
 */
public class Navigator {
    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigate(String path, Map<String, ?> params) {
        Postcard postcard = ARouter.getInstance().build(path);
        // Throws NoRouteFoundException for a path no registered group holds.
        LogisticsCenter.completion(postcard);
        Bundle args = toBundle(params);
        Intent intent;
        if (postcard.getType() == RouteType.ACTIVITY) {
            intent = new Intent(activity, postcard.getDestination());
            intent.putExtras(args);
        } else if (postcard.getType() == RouteType.FRAGMENT) {
            intent = new Intent(activity, CMBaseActivity.class);
            intent.putExtra(CMBaseActivity.EXTRA_FRAGMENT_CLASS, postcard.getDestination().getName());
            intent.putExtra(CMBaseActivity.EXTRA_FRAGMENT_ARGS, args);
        } else {
            throw new IllegalArgumentException("Route " + path + " has unsupported type " + postcard.getType());
        }
        activity.startActivity(intent);
    }

    /**
     * Leaves the current page by closing its activity.
     */
    public void back() {
        activity.finish();
    }

    /**
     * The library's call with default options; only path and params are used.
     */
    public static void navigate$default(Navigator navigator, String path, Map<String, ?> params,
            Object unused, boolean b1, boolean b2, int mask, Object marker) {
        navigator.navigate(path, params);
    }

    private static Bundle toBundle(Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Param " + key + " can't be passed: " + value);
            }
        }
        return bundle;
    }
}

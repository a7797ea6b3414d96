package com.tl.xchicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.*;
import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.Navigator;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every route path opens its page with the params handed on. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void everyRouteOpensItsPageWithTheParams() {
        Map<String, RouteMeta> routes = new TreeMap<>();
        for (IRouteGroup group : new IRouteGroup[] {new ARouter$$Group$$main(), new ARouter$$Group$$module_flavors(),
                new ARouter$$Group$$module_king(), new ARouter$$Group$$module_mine(), new ARouter$$Group$$module_pure()}) {
            group.loadInto(routes);
        }
        assertEquals(16, routes.size());
        Activity from = Robolectric.buildActivity(CMBaseActivity.class).setup().get();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            new Navigator(from).navigate(route.getKey(), Collections.singletonMap("url", "https://api.example/x"));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Class<?> destination = route.getValue().getDestination();
            if (route.getValue().getType() == RouteType.ACTIVITY) {
                assertEquals(route.getKey(), destination.getName(), intent.getComponent().getClassName());
                assertEquals("https://api.example/x", intent.getStringExtra("url"));
                Robolectric.buildActivity(destination.asSubclass(Activity.class), intent).setup();
            } else {
                CMBaseActivity host = Robolectric.buildActivity(CMBaseActivity.class, intent).setup().get();
                Fragment page = host.getSupportFragmentManager().getFragments().get(0);
                assertTrue(route.getKey(), destination.isInstance(page));
                assertEquals("https://api.example/x", page.requireArguments().getString("url"));
            }
        }
    }
}

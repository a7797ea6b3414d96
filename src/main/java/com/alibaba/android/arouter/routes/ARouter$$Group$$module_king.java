/*
 * Adds three fragment routes, all in group module_king, to the route map the router passes to
 * loadInto. BaseApp registers an instance through addRouteGroup, and Navigator then resolves these
 * paths to hosted fragments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tl.xchicx.ui.XccxFeedbackFragment;
import com.tl.xchicx.ui.XccxInfoCollectionFragment;
import com.tl.xchicx.ui.XccxInfoDetailFragment;

import java.util.Map;

/**
 * Route group module_king, written by hand in the form ARouter's compiler generates. */
public class ARouter$$Group$$module_king implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats the path given to RouteMeta.build, and a put with an existing key replaces
    // the earlier entry.
    atlas.put("/module_king/feedback", RouteMeta.build(RouteType.FRAGMENT, XccxFeedbackFragment.class, "/module_king/feedback", "module_king", null, -1, -2147483648));
    atlas.put("/module_king/information_collection", RouteMeta.build(RouteType.FRAGMENT, XccxInfoCollectionFragment.class, "/module_king/information_collection", "module_king", null, -1, -2147483648));
    atlas.put("/module_king/information_detail", RouteMeta.build(RouteType.FRAGMENT, XccxInfoDetailFragment.class, "/module_king/information_detail", "module_king", null, -1, -2147483648));
  }
}

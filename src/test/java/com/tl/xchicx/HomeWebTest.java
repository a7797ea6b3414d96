/*
 * Robolectric tests that drive the main screen's home tab and the web page it opens. The first
 * test builds the main activity, lays out the guide list so its rows exist, clicks a row and
 * several buttons, and checks each started intent's fragment class and arguments. The second opens
 * the web route through Navigator and hosts the started intent in a CMBaseActivity. It then fires
 * WebViewClient and WebChromeClient callbacks by hand to check which of the error view, progress
 * bar and WebView is shown. Both idle the main looper after actions whose effects are posted
 * rather than run at once.
 */
package com.tl.xchicx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.Navigator;
import com.tl.xchicx.ui.XccxLoginFragment;
import com.tl.xchicx.ui.XccxQuickCastFragment;
import com.tl.xchicx.ui.XccxMeFragment;
import com.tl.xchicx.ui.XccxWebFragment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home guide list and buttons, and the web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebTest {

    /**
     * Runs every task queued on the main looper, so posted fragment transactions and UI updates
     * take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request for the page itself or for one of its parts, such as an image. */
    private static WebResourceRequest request(boolean mainFrame) {
        // The proxy's handler returns mainFrame for every method, so only isForMainFrame may be
        // read: a method with another return type would get a Boolean back and fail the cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void guideItemOpensWebPageAndButtonsSwitchTabsOrLogin() {
        XccxIndexAct act = Robolectric.buildActivity(XccxIndexAct.class).setup().get();
        // Tab fragments are added under the tags tab_0, tab_1 and tab_2, which later lines look up
        // to check which tab is active.
        Fragment home = act.getSupportFragmentManager().findFragmentByTag("tab_0");
        RecyclerView list = home.requireView().findViewById(R.id.guide_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // A RecyclerView binds no child views until it is measured and laid out. The wide exact
        // size lets enough rows be bound that getChildAt(1), the second guide entry, exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 1000);
        list.getChildAt(1).performClick();
        // Clicking a guide row starts an activity rather than swapping a fragment. The intent
        // names the fragment class and carries the title and url in its args bundle.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(XccxWebFragment.class.getName(), next.getStringExtra(CMBaseActivity.EXTRA_FRAGMENT_CLASS));
        Bundle args = next.getBundleExtra(CMBaseActivity.EXTRA_FRAGMENT_ARGS);
        assertEquals("机动车驾驶证申领和使用规定", args.getString("title"));
        assertEquals("https://www.gov.cn/gongbao/2025/issue_11866/202502/content_7004031.html", args.getString("url"));

        // The car button starts the login fragment route instead of a web page.
        home.requireView().findViewById(R.id.car_button).performClick();
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(XccxLoginFragment.class.getName(), next.getStringExtra(CMBaseActivity.EXTRA_FRAGMENT_CLASS));

        // The first_tab button inside the home fragment switches the activity's bottom tab: it
        // selects tab_cast, shows the tab_1 fragment and hides home. idle is needed because the
        // fragment transaction is posted.
        home.requireView().findViewById(R.id.first_tab).performClick();
        idle();
        assertTrue(act.findViewById(R.id.tab_cast).isSelected());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_1") instanceof XccxQuickCastFragment);
        assertTrue(home.isHidden());
        home.requireView().findViewById(R.id.second_tab).performClick();
        idle();
        assertTrue(act.findViewById(R.id.tab_me).isSelected());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_2") instanceof XccxMeFragment);
    }

    @Test
    public void webPageShowsErrorRetriesOnlyWithNetworkAndBackLeaves() {
        String url = "https://example.invalid/law";
        // The url and title go in as the route's params map, the same keys the guide list puts in
        // its bundle.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("title", "交通法");
        XccxIndexAct from = Robolectric.buildActivity(XccxIndexAct.class).setup().get();
        // Navigator resolves the route path and starts an intent. The test builds CMBaseActivity
        // from that captured intent, so the web fragment is created with these params.
        new Navigator(from).navigate("/module_flavors/xccx_web", params);
        CMBaseActivity host = Robolectric.buildActivity(CMBaseActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        WebView web = host.findViewById(R.id.wv_king);
        View error = host.findViewById(R.id.cl_neterror);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("交通法", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());

        // The four-argument error callback carries no request to check, and the page reacts by
        // showing the error view and hiding the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // With a network present, tapping the error view retries: the error view hides and the
        // progress bar shows while loading.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.pb_loadnet).getVisibility());
        // Progress 100 marks the load as finished, which reveals the WebView again.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        // An error for a request that is not the main frame, such as an image, is ignored, so the
        // WebView stays visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.VISIBLE, web.getVisibility());

        // A main-frame error shows the error page again. The active network is then cleared, so
        // the next retry tap finds no connection.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        ConnectivityManager cm = (ConnectivityManager) host
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network the retry only toasts the disconnected message, leaving the error view
        // up and the WebView hidden.
        error.performClick();
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The toolbar's navigation icon is an ImageButton child with no id to look up, so every
        // ImageButton child is clicked. The back action finishes the host activity.
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(host.isFinishing());
    }
}

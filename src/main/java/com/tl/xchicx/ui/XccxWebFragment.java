/*
 * Shows a web page inside a screen reached by a route path, with a toolbar title, a load progress
 * bar and a network error overlay. initView reads the "url" and "title" arguments, shows the
 * title, sets up the web view through WebViewHelper with a progress chrome client and an
 * error-handling web view client, then binds the retry and back listeners. A load error for the
 * page itself hides the web view behind the error layout, and tapping that layout reloads the page
 * if the device is online. The web view is shown again once progress reaches 100 while the error
 * layout is hidden. Pause, resume and destroy are passed on to the web view.
 */
package com.tl.xchicx.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.AppLogger;
import com.mm.pp.vv.ui.utils.WebViewHelper;
import com.tl.xchicx.databinding.XccxFragmentWebviewBinding;
import com.tl.xchicx.utils.ProgressView;

import java.util.LinkedHashMap;
import java.util.Map;

import wendu.webviewjavascriptbridge.WVJBWebView;

@Route(path = "/module_flavors/xccx_web")
public class XccxWebFragment extends CMBaseFragment {
    /**
     * Set in onCreateView and read without null checks by initView, reloadPage and the lifecycle
     * overrides, so these all depend on onCreateView having run first.
     */
    private XccxFragmentWebviewBinding binding;
    /**
     * Both default to "" rather than null, so the length checks in onReceivedTitle and the loaded
     * URL never see null.
     */
    private String url = "";
    private String title = "";

    /**
     * Within this class the map is only cleared, in clearViewCache, which onDestroyView calls.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Accessors used by the inner web clients.
    public static final String access$getTitle$p(XccxWebFragment fragment) {
        return fragment.title;
    }

    public static final void access$showError(XccxWebFragment fragment) {
        fragment.showErrorView();
    }

    public static final XccxFragmentWebviewBinding access$getBinding$p(XccxWebFragment fragment) {
        return fragment.binding;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Inflates with attachToRoot false, because the fragment returns the root and the
        // framework attaches it to the container.
        XccxFragmentWebviewBinding it = XccxFragmentWebviewBinding.inflate(inflater, container, false);
        binding = it;
        return it.getRoot();
    }

    private final class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(@NonNull WebView view, int newProgress) {
            // At 100 the bar is hidden; below 100 the bar only takes the new value, and reloadPage
            // is what makes it visible again.
            XccxFragmentWebviewBinding binding = XccxWebFragment.access$getBinding$p(XccxWebFragment.this);
            if (newProgress == 100) {
                View progressBar = binding.loadProgress;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                ProgressView progressView = binding.loadProgress;
                if (progressView != null) {
                    progressView.setProgress(newProgress);
                }
            }

            // Show the page again once loading finished and no error view is showing.
            if ((XccxWebFragment.access$getBinding$p(XccxWebFragment.this).webView != null
                    && XccxWebFragment.access$getBinding$p(XccxWebFragment.this).webView.getVisibility() == View.GONE)
                    && (XccxWebFragment.access$getBinding$p(XccxWebFragment.this).netErrorLayout != null
                    && XccxWebFragment.access$getBinding$p(XccxWebFragment.this).netErrorLayout.getVisibility() == View.GONE)
                    && newProgress == 100
            ) {
                // Case traced: after reloadPage hides the error layout, the web view is still
                // GONE; when progress hits 100 both views are GONE, so the web view is shown. If
                // the reload fails, showErrorView shows the error layout again and this branch
                // stays off.
                View webView = XccxWebFragment.access$getBinding$p(XccxWebFragment.this).webView;
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
            super.onReceivedTitle(view, title);
            // A title from the arguments wins; the page title is used only when that is empty.
            // With title "" and a page titled "Help", the toolbar shows "Help"; with title "News",
            // it keeps "News".
            if (XccxWebFragment.access$getTitle$p(XccxWebFragment.this).length() == 0 && (title != null && title.length() != 0)) {
                TextView titleView = XccxWebFragment.access$getBinding$p(XccxWebFragment.this).titleText;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

        }
    }



    private final void bindListeners() {
        // Tapping the error layout is the retry action.
        binding.netErrorLayout.setOnClickListener(view -> onRetryClick(this, view));
        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
    }

    private static final void onNavigationClick(XccxWebFragment this$0, View it) {
        this$0.getNavigator().back();
    }

    private static final void onRetryClick(XccxWebFragment this$0, View it) {
        // Reloads only when a connection is reported; otherwise it shows a short toast and leaves
        // the error layout up.
        if (this$0.isNetworkAvailable(this$0.getContext())) {
            this$0.reloadPage();
        } else {
            Toast.makeText(this$0.getContext(), "\u7f51\u7edc\u5df2\u65ad\u5f00", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when the context is present, the connectivity service is a
     * ConnectivityManager and its active network reports connected; a null at any step gives
     * false.
     */
    private final boolean isNetworkAvailable(Context context) {
      ConnectivityManager manager;
      if (context != null) {
         Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
         manager = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
      } else {
         manager = null;
      }

      if (manager != null) {
         NetworkInfo networkInfo = manager.getActiveNetworkInfo();
         if (networkInfo != null ? networkInfo.isConnected() : false) {
            return true;
         }
      }

      return false;
    }

        private final void setupWebView() {
                Context context = this.getContext();
                // Without a context nothing is configured or loaded, so the page stays blank.
                if(context == null)
                    return;
                WVJBWebView it = this.binding.webView;
                WebViewHelper helper = WebViewHelper.INSTANCE;
                // The helper sets up the web view first; the settings below come after it so these
                // values are the ones left in place.
                helper.initWebView(this, it, new ProgressChromeClient());
                WebSettings settings = it.getSettings();
                settings.setAllowFileAccess(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                // The client is set before the URL is loaded so that errors from the first load
                // reach the error view.
                helper.setWebViewClient(it, new WebViewClient() {
                    @Override
                    public void onReceivedError(
                            @Nullable WebView view,
                            int errorCode,
                            @Nullable String description,
                            @Nullable String failingUrl
                    ) {
                        // This older overload reports errors on the page load, so every call
                        // switches to the error view.
                        XccxWebFragment.access$showError(XccxWebFragment.this);
                    }

                    @Override
                    public void onReceivedError(
                            @Nullable WebView view,
                            @Nullable WebResourceRequest request,
                            @Nullable WebResourceError error
                    ) {
                        // This overload reports failures for every request, subresources included,
                        // so only a failure of the page itself switches to the error view.
                        if (request != null && request.isForMainFrame())
                            XccxWebFragment.access$showError(XccxWebFragment.this);
                    }
                });
                AppLogger.INSTANCE.log("url:" + this.url);
                // Passes the fragment's arguments to the helper along with the URL read in
                // initView.
                WebViewHelper.loadUrl$default(helper, it, this.url, this.getArguments(), false, 8, null);
            }


    /**
     * Shows the error layout and hides the web view; the web view becomes visible again only
     * through the progress check in ProgressChromeClient.
     */
    private final void showErrorView() {
        ViewGroup errorLayout = XccxWebFragment.access$getBinding$p(this).netErrorLayout;
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }


        WebView webView = XccxWebFragment.access$getBinding$p(this).webView;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
                super.onDestroyView();
                // Destroys the web view when the fragment's view is torn down, so this fragment
                // does not use it again after this.
                WebView webView = this.binding.webView;
                if(webView != null)
                    webView.destroy();
                this.clearViewCache();
            }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.binding.webView;
        if (webView != null) {
            // Passes the fragment's pause on to the web view, and onResume resumes it.
            webView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.binding.webView;
        if (webView != null) {
            webView.onResume();
        }

    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

        @Override
        public void initView() {
        super.initView();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key is stored as "", so an absent title lets the page title be used.
            String value = arguments.getString("url");
            if (value == null) {
                value = "";
            }

            this.url = value;
            value = arguments.getString("title");
            if (value == null) {
                value = "";
            }

            this.title = value;
        }

        TextView titleView = this.binding.titleText;
        if (titleView != null) {
            titleView.setText(this.title);
        }

        // setupWebView loads the page before bindListeners attaches the retry and back handlers.
        this.setupWebView();
        this.bindListeners();
    }

    public final void reloadPage() {
                // Hides the error layout and shows the progress bar before reloading; the web view
                // stays GONE until progress reaches 100.
                ViewGroup errorLayout = this.binding.netErrorLayout;
                if(errorLayout != null)
                    errorLayout.setVisibility(View.GONE);
                View progressBar = this.binding.loadProgress;
                if(progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
                WebViewHelper.INSTANCE.reload(this.binding.webView);
            }
}

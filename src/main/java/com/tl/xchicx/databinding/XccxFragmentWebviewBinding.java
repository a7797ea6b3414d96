/*
 * Binds the web-view screen layout: the bridge-enabled web view, a loading progress view, a
 * network-error panel, the toolbar and the title. inflate builds the tree and passes it to bind.
 * bind checks eight child ids in order and throws on the first one that is missing. Five of those
 * children are exposed as public fields.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tl.xchicx.R;
import com.tl.xchicx.utils.ProgressView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public final class XccxFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout netErrorLayout;

  @NonNull
  public final ProgressView loadProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WVJBWebView webView;

  /**
   * ivNetError, tvNetErrorTitle and appBar are only checked for presence. Code reaches them
   * through netErrorLayout or the root.
   */
  private XccxFragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clNeterror,
      @NonNull AppCompatImageView ivNetError, @NonNull ProgressView pbLoadnet,
      @NonNull Toolbar toolbar, @NonNull TextView tvNetErrorTitle, @NonNull TextView tvTitle,
      @NonNull WVJBWebView wvKing) {
    this.rootView = rootView;
    this.netErrorLayout = clNeterror;
    this.loadProgress = pbLoadnet;
    this.toolbar = toolbar;
    this.titleText = tvTitle;
    this.webView = wvKing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, then addView adds it only when attachToParent is
    // true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.xccx_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XccxFragmentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup exits this block with id naming that view, and control falls to the throw
    // below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_neterror;
      ConstraintLayout clNeterror = rootView.findViewById(id);
      if (clNeterror == null) {
        break missingId;
      }

      id = R.id.ivNetError;
      AppCompatImageView ivNetError = rootView.findViewById(id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.pb_loadnet;
      // findViewById returns whatever type the assignment asks for, so a view with this id that is
      // not a ProgressView throws ClassCastException here, not the missing-view error.
      ProgressView pbLoadnet = rootView.findViewById(id);
      if (pbLoadnet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNetErrorTitle;
      TextView tvNetErrorTitle = rootView.findViewById(id);
      if (tvNetErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_king;
      WVJBWebView wvKing = rootView.findViewById(id);
      if (wvKing == null) {
        break missingId;
      }

      // Constructed only when all eight lookups are non-null. The root must itself be a
      // ConstraintLayout, or the cast throws.
      return new XccxFragmentWebviewBinding((ConstraintLayout) rootView, appBar, clNeterror,
          ivNetError, pbLoadnet, toolbar, tvNetErrorTitle, tvTitle, wvKing);
    }
    // For example, if wv_king is absent, id equals R.id.wv_king, and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

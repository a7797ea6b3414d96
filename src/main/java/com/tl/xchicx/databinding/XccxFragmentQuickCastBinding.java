/*
 * Binds the quick-cast layout to typed view references. inflate creates the view tree and
 * optionally attaches it to a parent, then delegates to bind. bind resolves thirteen children by
 * id, one after another, and throws naming the first id that is absent. Ten of those views become
 * public fields: the action and copy texts, the three images, the status and steps rows, the
 * toolbar and the two status texts. The app bar, the card and the title are only required to
 * exist.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tl.xchicx.R;

public final class XccxFragmentQuickCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final ImageView idleBackground;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView tutorialIcon;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView castUrlText;

  @NonNull
  public final TextView statusText;

  /**
   * Reached only from bind once all thirteen lookups have returned non-null views. appBar,
   * cvContent and tvTitle are accepted but not kept, so callers cannot reach them through this
   * binding.
   */
  private XccxFragmentQuickCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnAction, @NonNull TextView btnCopy,
      @NonNull CardView cvContent, @NonNull ImageView ivIdleBg, @NonNull ImageView ivStatusIcon,
      @NonNull ImageView ivTutorial, @NonNull LinearLayout llStatus, @NonNull LinearLayout llSteps,
      @NonNull Toolbar toolbar, @NonNull TextView tvCastUrl, @NonNull TextView tvStatusText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionButton = btnAction;
    this.copyButton = btnCopy;
    this.idleBackground = ivIdleBg;
    this.statusIcon = ivStatusIcon;
    this.tutorialIcon = ivTutorial;
    this.statusLayout = llStatus;
    this.stepsLayout = llSteps;
    this.toolbar = toolbar;
    this.castUrlText = tvCastUrl;
    this.statusText = tvStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentQuickCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so inflation sees the parent's layout
    // params either way. A null parent is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.xccx_fragment_quick_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XccxFragmentQuickCastBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks here with id set to the view that was not found. Views checked
    // earlier in the block do not affect the message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_action;
      TextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_idle_bg;
      ImageView ivIdleBg = rootView.findViewById(id);
      if (ivIdleBg == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = rootView.findViewById(id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = rootView.findViewById(id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_steps;
      LinearLayout llSteps = rootView.findViewById(id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cast_url;
      TextView tvCastUrl = rootView.findViewById(id);
      if (tvCastUrl == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView tvStatusText = rootView.findViewById(id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout. bind does not check the
      // root's type before this point.
      return new XccxFragmentQuickCastBinding((ConstraintLayout) rootView, appBar, btnAction,
          btnCopy, cvContent, ivIdleBg, ivStatusIcon, ivTutorial, llStatus, llSteps, toolbar,
          tvCastUrl, tvStatusText, tvTitle);
    }
    // If the tutorial image is missing, for example, id is R.id.iv_tutorial when the loop breaks.
    // The exception message then carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

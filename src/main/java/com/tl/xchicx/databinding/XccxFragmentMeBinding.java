/*
 * Gathers the me screen's avatar, name and nine menu rows from an inflated layout into final
 * fields. inflate produces the layout and passes it to bind, which looks up the eleven ids in
 * order and builds the binding through the private constructor only after each one is found;
 * otherwise it throws with the name of the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tl.xchicx.R;

/**
 * Binding for the me layout: the avatar, the name and one row per menu entry.
 */
public final class XccxFragmentMeBinding implements ViewBinding {
  /**
   * The view bind received, returned unchanged by getRoot; unlike the other fields it is not found
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Each row is a LinearLayout found by its layout_ id; the binding only holds the rows, and no
   * click handling is set in this class.
   */
  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutInfoCollection;

  @NonNull
  public final LinearLayout layoutLogoff;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutThirdPartyShare;

  @NonNull
  public final LinearLayout layoutUserAgreement;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this private constructor, so all eleven views are non-null whenever a binding
   * exists.
   */
  private XccxFragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutContact,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutInfoCollection,
      @NonNull LinearLayout layoutLogoff, @NonNull LinearLayout layoutLogout,
      @NonNull LinearLayout layoutPrivacyPolicy, @NonNull LinearLayout layoutThirdPartyShare,
      @NonNull LinearLayout layoutUserAgreement, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutContact = layoutContact;
    this.layoutFeedback = layoutFeedback;
    this.layoutInfoCollection = layoutInfoCollection;
    this.layoutLogoff = layoutLogoff;
    this.layoutLogout = layoutLogout;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutThirdPartyShare = layoutThirdPartyShare;
    this.layoutUserAgreement = layoutUserAgreement;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent still supplies its layout params.
    View root = inflater.inflate(R.layout.xccx_fragment_me, parent, false);
    // Passing true with a null parent fails at addView; false leaves the root unattached for the
    // caller to add.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated view goes through the same checks as any other view passed to bind.
    return bind(root);
  }

  @NonNull
  public static XccxFragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first missing id ends the block, and the throw below reports it by name.
    missingId: {
      // findViewById searches the whole tree under rootView, rootView included, so menu rows may
      // be nested at any depth.
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_about;
      LinearLayout layoutAbout = rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      LinearLayout layoutContact = rootView.findViewById(id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_info_collection;
      LinearLayout layoutInfoCollection = rootView.findViewById(id);
      if (layoutInfoCollection == null) {
        break missingId;
      }

      // layout_logoff and layout_logout are separate ids, each looked up and bound to its own
      // field.
      id = R.id.layout_logoff;
      LinearLayout layoutLogoff = rootView.findViewById(id);
      if (layoutLogoff == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = rootView.findViewById(id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      LinearLayout layoutPrivacyPolicy = rootView.findViewById(id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_third_party_share;
      LinearLayout layoutThirdPartyShare = rootView.findViewById(id);
      if (layoutThirdPartyShare == null) {
        break missingId;
      }

      id = R.id.layout_user_agreement;
      LinearLayout layoutUserAgreement = rootView.findViewById(id);
      if (layoutUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new XccxFragmentMeBinding((ConstraintLayout) rootView, ivAvatar, layoutAbout,
          layoutContact, layoutFeedback, layoutInfoCollection, layoutLogoff, layoutLogout,
          layoutPrivacyPolicy, layoutThirdPartyShare, layoutUserAgreement, tvName);
    }
    // Example: a layout lacking layout_feedback passes three lookups and stops at the fourth with
    // id equal to R.id.layout_feedback, so the message ends with package:id/layout_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    // Ids after the missing one are never checked, so a layout missing several views reports only
    // the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

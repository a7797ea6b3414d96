/*
 * Binds the phone-login layout to typed view references. inflate builds the view tree from the
 * layout resource, can add it to a parent, and passes the root to bind. bind looks up fourteen
 * child views by id in a fixed order and throws on the first one that is absent. Seven of them are
 * kept as public fields: the checkbox, the two edit fields, the code and login texts, the toolbar
 * and the policy text. The other seven only have to exist.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tl.xchicx.R;

public final class XccxFragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView getCodeButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView policyText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. appBar,
   * codeEdtLayout, llSecret, phoneEdtLayout, tvHello, tvTitle and tvWelcome are passed so that
   * bind requires them, but they are not stored.
   */
  private XccxFragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CheckBox checkbox, @NonNull EditText codeEdt,
      @NonNull FrameLayout codeEdtLayout, @NonNull TextView getCode,
      @NonNull LinearLayout llSecret, @NonNull TextView loginBtn, @NonNull EditText phoneEdt,
      @NonNull FrameLayout phoneEdtLayout, @NonNull Toolbar toolbar, @NonNull TextView tvHello,
      @NonNull TextView tvPolicy, @NonNull TextView tvTitle, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.checkBox = checkbox;
    this.codeEdit = codeEdt;
    this.getCodeButton = getCode;
    this.loginButton = loginBtn;
    this.phoneEdit = phoneEdt;
    this.toolbar = toolbar;
    this.policyText = tvPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view yet; addView
    // below attaches it. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.xccx_fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout that lacks a required id fails here, at creation,
    // rather than on first use.
    return bind(root);
  }

  @NonNull
  public static XccxFragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.code_edt;
      EditText codeEdt = rootView.findViewById(id);
      if (codeEdt == null) {
        break missingId;
      }

      id = R.id.code_edt_layout;
      FrameLayout codeEdtLayout = rootView.findViewById(id);
      if (codeEdtLayout == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.ll_secret;
      LinearLayout llSecret = rootView.findViewById(id);
      if (llSecret == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_edt;
      EditText phoneEdt = rootView.findViewById(id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.phone_edt_layout;
      FrameLayout phoneEdtLayout = rootView.findViewById(id);
      if (phoneEdtLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = rootView.findViewById(id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new XccxFragmentPhoneLoginBinding((ConstraintLayout) rootView, appBar, checkbox,
          codeEdt, codeEdtLayout, getCode, llSecret, loginBtn, phoneEdt, phoneEdtLayout, toolbar,
          tvHello, tvPolicy, tvTitle, tvWelcome);
    }
    // For example, if the layout has no checkbox, the checks stop at that lookup and id is
    // R.id.checkbox. The message then ends with that id's full resource name, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

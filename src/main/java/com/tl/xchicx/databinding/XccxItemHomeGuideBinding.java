/*
 * Exposes a LinearLayout root through getRoot, which is the only member the ViewBinding contract
 * requires.
 */
package com.tl.xchicx.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XccxItemHomeGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

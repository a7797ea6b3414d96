/*
 * Binds the log-off dialog layout. inflate builds its views, and bind then requires the close
 * icon, the copy text, the tip content text and the title text, in that order. Unlike the screen
 * bindings, this layout has no app bar or toolbar to check. Only the close icon and the copy text
 * are exposed as fields.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tl.xchicx.R;

public final class XccxLogoffDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView copyText;

  /**
   * tvTipContent and tvTitle are taken only so that bind demands them, and they are not stored.
   */
  private XccxLogoffDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCopy, @NonNull TextView tvTipContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeIcon = ivClose;
    this.copyText = tvCopy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxLogoffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. addView does so when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.xccx_logoff_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XccxLogoffDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups stop at the first null result, leaving id set to that view for the error
    // message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = rootView.findViewById(id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a precondition: any other root type throws
      // ClassCastException.
      return new XccxLogoffDialogBinding((ConstraintLayout) rootView, ivClose, tvCopy,
          tvTipContent, tvTitle);
    }
    // If the dialog lacks the copy text, id is R.id.tv_copy here. The exception then names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

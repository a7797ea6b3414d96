/*
 * A plain Dialog without a title bar, showing the xccx_dialog_contact layout. The static show
 * builds and shows a new instance on each call, and the tv_close view dismisses it.
 */
package com.tl.xchicx.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.tl.xchicx.R;

/**
 * Shows the contact address, with a close button.
 */
public final class XjsgContactDialog extends Dialog {

    public XjsgContactDialog(Context context) {
        super(context);
    }

    public static void show(Activity activity) {
        new XjsgContactDialog(activity).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xccx_dialog_contact);
        findViewById(R.id.tv_close).setOnClickListener(view -> dismiss());
    }
}

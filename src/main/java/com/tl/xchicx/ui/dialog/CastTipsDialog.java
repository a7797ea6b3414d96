/*
 * Shows a casting guide dialog with no buttons wired here. On creation it inflates its layout and
 * then sizes its window to 90% of screen width and content height, pinned to the top.
 */
package com.tl.xchicx.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.tl.xchicx.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 投屏引导弹窗
 */
public final class CastTipsDialog extends Dialog {

    public CastTipsDialog(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xccx_dialog_cast_tips);

        setupWindow();
    }


    private void setupWindow() {
        Window window = getWindow();
        // Each attribute change is skipped when the dialog has no window.
        WindowManager.LayoutParams lp = window == null ? null : window.getAttributes();

        if (lp != null) {
            // Width is truncated to whole pixels, so a 1080-pixel-wide screen gives 972.
            lp.width = (int) (ScreenUtils.Companion.getScreenWidth() * 0.9);
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (lp != null) {
            lp.gravity = Gravity.TOP;
        }
        if (window != null) {
            window.setAttributes(lp);
        }
    }
}

/*
 * Shows a centred permission guide with a single next button. onCreate inflates the layout and
 * then sets the window to 80% of screen width with a transparent background, content height and
 * centred gravity, and binds the button. Tapping the button closes the dialog and then runs the
 * listener given through setNextListener, if any.
 */
package com.tl.xchicx.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.tl.xchicx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 权限引导弹窗
 */
public final class PermissionsTipsDialog extends Dialog {

    private Function0<Unit> nextListener;

    public PermissionsTipsDialog(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xccx_dialog_permissions_tips);

        setupWindow();
    }


    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams lp = window == null ? null : window.getAttributes();

        if (lp != null) {
            lp.width = (int) (ScreenUtils.Companion.getScreenWidth() * 0.8);
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
        }
        if (window != null) {
            window.setAttributes(lp);
        }

        // Runs inside onCreate after setContentView, because the button only exists once the
        // layout is inflated.
        findViewById(R.id.tv_next).setOnClickListener(this::onNextClick);
    }

    /**
     * Can be called before or after showing, since the listener is read at click time; returns
     * this for chaining.
     */
    public PermissionsTipsDialog setNextListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.nextListener = listener;
        return this;
    }

    /**
     * Dismisses before invoking the listener, so the listener runs with this dialog already
     * dismissed.
     */
    private void onNextClick(View view) {
        this.dismiss();
        if (nextListener != null) {
            nextListener.invoke();
        }
    }

}

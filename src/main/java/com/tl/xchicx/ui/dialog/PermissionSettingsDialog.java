/*
 * Shows a centred permission-settings prompt with a message, a cancel button and a settings
 * button. Callers configure it through the chainable setters before showing it. onCreate inflates
 * the layout, and setupWindow then sizes the window, copies the stored message into the content
 * view and wires both buttons. Each button runs its listener, if one is set, and then dismisses
 * the dialog.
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
import android.widget.TextView;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.tl.xchicx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 功能权限设置引导弹窗
 */
public final class PermissionSettingsDialog extends Dialog {

    private String message;
    private Function0<Unit> settingsListener;
    private Function0<Unit> cancelListener;

    public PermissionSettingsDialog(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xccx_dialog_permission_settings);

        setupWindow();
    }


    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Replaces the default window background with a transparent one, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams lp = window == null ? null : window.getAttributes();

        if (lp != null) {
            // Uses 80% of screen width, truncated, so 1080 pixels gives 864.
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

        // The message is read only here, during onCreate, so setMessage must be called before the
        // dialog is first shown; when none was set, the layout's own text stays.
        String text = this.message;
        if (text != null) {
            TextView tvContent = findViewById(R.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(text);
            }
        }

        TextView tvCancel = findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this::onCancelClick);
        }

        TextView tvSetting = findViewById(R.id.tv_setting);
        if (tvSetting != null) {
            tvSetting.setOnClickListener(this::onSettingClick);
        }
    }

    /**
     * Throws if content is null, and returns this for chaining.
     */
    public PermissionSettingsDialog setMessage(String content) {
        Intrinsics.checkNotNullParameter(content, "text");
        this.message = content;
        return this;
    }

    public PermissionSettingsDialog setSettingsListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.settingsListener = listener;
        return this;
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.invoke();
        }
        this.dismiss();
    }

    /**
     * The settings listener runs first, and the dialog then closes whatever the listener does,
     * unless the listener throws.
     */
    private void onSettingClick(View view) {
        if (settingsListener != null) {
            settingsListener.invoke();
        }
        this.dismiss();
    }

}

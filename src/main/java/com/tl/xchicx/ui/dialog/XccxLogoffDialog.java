/*
 * Presents a logoff confirmation as a DialogFragment with a close icon and a copy action. Callers
 * go through the static launcher, which builds the fragment, stores the result callback and
 * commits it to the activity's fragment manager at once. The view is inflated through view binding
 * in onCreateView, its clicks are wired in onViewCreated, and onStart stretches the window to full
 * screen width and blocks cancelling. Only the copy action reports back, passing 0 to the
 * callback; closing reports nothing.
 */
package com.tl.xchicx.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tl.xchicx.databinding.XccxLogoffDialogBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Logoff confirmation dialog
 */
public final class XccxLogoffDialog extends DialogFragment {

    private XccxLogoffDialogBinding binding;

    /**
     * Receives the result code. It stays null if show was given no callback, and copy then just
     * dismisses.
     */
    private Function1<? super Integer, Unit> resultCallback;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * Display dialog
         */
        public void show(FragmentActivity activity, Function1<? super Integer, Unit> callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            XccxLogoffDialog dialog = new XccxLogoffDialog();
            setCallback(dialog, callback);
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // activity has already saved its state.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, XccxLogoffDialog.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }

    }

    public static void setCallback(XccxLogoffDialog dlg, Function1<? super Integer, Unit> callback) {
        dlg.resultCallback = callback;
    }

    public static final XccxLogoffDialog.Launcher launcher = new XccxLogoffDialog.Launcher();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        XccxLogoffDialogBinding inflated = XccxLogoffDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "it");
        binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes are made in onStart because the dialog's window exists by then; the width
        // is the full display width in pixels.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = screenWidth;
                lp.gravity = Gravity.CENTER;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back presses and outside taps cannot close the dialog, so only the close icon or the
            // copy action dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // binding is set in onCreateView, which runs before this method, so it is non-null here.
        binding.closeIcon.setOnClickListener(__ -> onCloseClicked());
        binding.copyText.setOnClickListener(__ -> onCopyClicked());
    }


    private void onCloseClicked() {
        this.dismiss();
    }

    private void onCopyClicked() {
        if (resultCallback != null) {
            resultCallback.invoke(0);
        }
        this.dismiss();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

}

// Stands in for org.jaaksi.pickerview (jaaksi/pickerview), which is not served.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.widget.PickerView;

/**
 * A bottom dialog with 取消 / 确定 over a row of wheels.
 */
public abstract class BasePicker {

    /** Gets each wheel and its layout params before the wheel is added to the row. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    private final Interceptor interceptor;
    private final LinearLayout pickerContainer;
    private final Dialog dialog;

    protected BasePicker(Context context, Interceptor interceptor) {
        this.context = context;
        this.interceptor = interceptor;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout topBar = new LinearLayout(context);
        topBar.addView(createButton("取消", Color.GRAY), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(createButton("确定", Color.BLACK), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.getChildAt(0).setOnClickListener(v -> dismiss());
        topBar.getChildAt(1).setOnClickListener(v -> onConfirm());
        ((TextView) topBar.getChildAt(0)).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ((TextView) topBar.getChildAt(1)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(topBar);
        pickerContainer = new LinearLayout(context);
        root.addView(pickerContainer);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a wheel to the row, after the interceptor has seen it. */
    protected PickerView createPickerView() {
        PickerView pickerView = new PickerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (interceptor != null) {
            interceptor.intercept(pickerView, params);
        }
        pickerContainer.addView(pickerView, params);
        return pickerView;
    }

    public void show() {
        dialog.show();
    }

    protected void dismiss() {
        dialog.dismiss();
    }

    /** 确定 was tapped. */
    protected abstract void onConfirm();

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        return button;
    }
}

/*
 * Wraps an AlertDialog holding a message and a confirm button that calls onSure. onCancel fires
 * when the dialog is cancelled, as by the back key, and also on the negative button when that
 * button is present.
 */
package com.branolia.boss.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：确定调用 onSure，取消或返回键关闭调用 onCancel
 */
public class CommonDialog {

    private final Activity activity;
    private final AlertDialog dialog;

    public CommonDialog(Context context, Activity activity, String message, OnClickListener listener) {
        this(context, activity, message, listener, true);
    }

    /**
     * Package-private, so only code in this package, such as HintDialog, can drop the negative
     * button.
     */
    CommonDialog(Context context, Activity activity, String message, OnClickListener listener, boolean cancelButton) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> listener.onSure())
                .setOnCancelListener(d -> listener.onCancel());
        if (cancelButton) {
            builder.setNegativeButton("取消", (d, which) -> listener.onCancel());
        }
        dialog = builder.create();
    }

    public void show() {
        // For a finishing activity, the show is skipped; the dialog stays hidden and neither
        // callback fires.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }
}

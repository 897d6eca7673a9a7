package com.branolia.boss.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框：只有一个确定按钮，点击调用 onSure；返回键关闭时调用 onCancel
 */
public class HintDialog {

    private final Activity activity;
    private final AlertDialog dialog;

    public HintDialog(Context context, Activity activity, String message, OnClickListener listener) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> listener.onSure())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }
}

/*
 * A CommonDialog without the cancel button: only confirm calls onSure, while cancelling by the
 * back key still calls onCancel.
 */
package com.branolia.boss.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * 提示对话框：只有一个确定按钮，点击调用 onSure；返回键关闭时调用 onCancel
 */
public class HintDialog extends CommonDialog {

    public HintDialog(Context context, Activity activity, String message, OnClickListener listener) {
        super(context, activity, message, listener, false);
    }

    public interface OnClickListener extends CommonDialog.OnClickListener {
    }
}

/*
 * Shows a privacy and user agreement prompt with agree and decline buttons, reports the choice
 * through its OnClickListener, then closes. onCreate picks one of ten layouts at random and styles
 * the window. It then wires the buttons by the ids tv_yes and tv_no, so every layout must contain
 * both.
 */
package com.by.zhangying.adhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.Tool;

/**
 * 权限隐私协议用户协议
 */

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private final OnClickListener listener;
    private final Context context;

    public PermissionDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value from 1 to 10 selects its own layout; a value outside that range would leave
        // no content view set.
        switch (Tool.createRandomNum(1, 10)) {
            case 1:
                setContentView(R.layout.dialog_permission);
                break;
            case 2:
                setContentView(R.layout.dialog_permission2);
                break;
            case 3:
                setContentView(R.layout.dialog_permission3);
                break;
            case 4:
                setContentView(R.layout.dialog_permission4);
                break;
            case 5:
                setContentView(R.layout.dialog_permission5);
                break;
            case 6:
                setContentView(R.layout.dialog_permission6);
                break;
            case 7:
                setContentView(R.layout.dialog_permission7);
                break;
            case 8:
                setContentView(R.layout.dialog_permission8);
                break;
            case 9:
                setContentView(R.layout.dialog_permission9);
                break;
            case 10:
                setContentView(R.layout.dialog_permission10);
                break;
        }
        // The order matters here. setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable, and the following setCancelable(false) turns that off again. As a result
        // neither the back key nor an outside touch closes the dialog, and only the two buttons
        // do.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // A transparent window background lets the layout's own shape show. The width spans the
        // screen while the height follows the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog even when no listener was given; the listener only adds
        // the callback before that.
        int id = v.getId();
        if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        } else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * onClick reports the agree button (tv_yes) and onCancel the decline button (tv_no).
     */
    public interface OnClickListener {
        void onClick();
        void onCancel();
    }
}

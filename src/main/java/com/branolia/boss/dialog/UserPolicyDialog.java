/*
 * Consent dialog with two links and agree/disagree buttons. onCreate inflates the layout, makes
 * the window transparent and full-width, and initView routes all four views to onClick. Agreeing
 * dismisses the dialog, records consent and asks the listener to show an ad. Disagreeing ends the
 * process, and each link opens WebActivity with a title and a flg value.
 */
package com.branolia.boss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.branolia.boss.R;
import com.branolia.boss.ad.util.Constants;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.branolia.boss.ui.activity.WebActivity;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    /**
     * May be null; onClick checks it before calling displayAd.
     */
    private OnDialogDismissListener listener;
    private String TAG = UserPolicyDialog.class.getSimpleName();

    public UserPolicyDialog(@NonNull Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        // Runs after setCanceledOnTouchOutside, so the back key cannot dismiss the dialog; the
        // user has to pick a button.
        setCancelable(false);
        // The transparent background means only the layout's own drawing shows; the width fills
        // the screen and the height fits the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_disagree:
                // System.exit stops the whole process at once, skipping the usual activity
                // teardown.
                System.exit(0); //退出程序
                break;
            case R.id.tv_dialog_agree:
                dismiss();
                // Writes true under IS_FIRST_START after dismissing; the ad callback runs only
                // once the value is stored.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                if (this.listener != null)
                    listener.displayAd();
                break;
            case R.id.tv_yonghu:
                Intent intentUser = new Intent(context, WebActivity.class);
                intentUser.putExtra("title", "用户协议");
                // Besides the title, the only difference between the two links is flg: 2 here, 1
                // for the privacy link.
                intentUser.putExtra("flg", 2);
                context.startActivity(intentUser);
                break;
            case R.id.tv_yinsi:
                Intent intentPrivacy = new Intent(context, WebActivity.class);
                intentPrivacy.putExtra("title", "隐私声明");
                intentPrivacy.putExtra("flg", 1);
                context.startActivity(intentPrivacy);
                break;
        }
    }


    public interface OnDialogDismissListener {
        void displayAd();
    }
}

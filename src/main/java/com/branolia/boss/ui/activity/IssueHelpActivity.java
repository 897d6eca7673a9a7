/*
 * Feedback screen: a styled toolbar, a suggestion box with a live character counter out of 150,
 * and a contact box. initWidget styles the toolbar, initClick attaches the counter watcher, and
 * the ButterKnife click handler covers back and submit. Submitting only checks that the suggestion
 * is non-empty, shows a toast and clears both fields.
 */
package com.branolia.boss.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseActivity;

/**
 * * 作用：问题反馈
 */

public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolbar_onBack)
    ImageView mOnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rl_tool_layout)
    RelativeLayout mToolLayout;

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mOnBack.setImageResource(R.drawable.icon_back_white);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);
        mToolLayout.setBackgroundResource(R.color.menu_navi_check);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // charSequence is the whole current text, so the counter shows its length, e.g.
            // '42/150'. Past 150 the text is not cut; the counter keeps its last value and a toast
            // appears on every further change.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = charSequence.toString();
                int length = s.length();
                if (length <= 150) {
                    mTvCount.setText(length +"" +"/" + "150");
                } else {
                    Toast.makeText(IssueHelpActivity.this, "150字以内", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.toolbar_onBack, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_onBack:
                finish();
                break;
            case R.id.btn_commit:
                // Only the suggestion is checked; the contact field is never read, and this
                // handler neither stores nor sends the text.
                String inputContent = mEtInputSuggestion.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    Toast.makeText(IssueHelpActivity.this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IssueHelpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Clearing fires onTextChanged with length 0, which resets the counter to
                    // '0/150'.
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                }
                break;
        }
    }
}

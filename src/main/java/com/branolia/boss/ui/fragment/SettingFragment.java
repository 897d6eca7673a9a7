/*
 * Builds the settings screen. initData fills mFrameAdLayout with an info ad, and initWidget styles
 * the toolbar and shows the version text. Clicks on the rows open the help screen or a web page.
 * The privacy and user agreement rows both open WebActivity and differ only in the title and flg
 * extras they send.
 */
package com.branolia.boss.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseFragment;
import com.branolia.boss.ad.util.Tool;
import com.branolia.boss.ui.activity.IssueHelpActivity;
import com.branolia.boss.ui.activity.WebActivity;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.frame_ad)
    FrameLayout mFrameAdLayout;
    @BindView(R.id.toolbar_onBack)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.rl_tool_layout)
    RelativeLayout mToolLayout;

    @Override
    protected int getContentId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The ad is placed inside mFrameAdLayout, so that bound view must exist by the time
        // initData runs.
        ADHelper.getInstance().showInfoAD(getActivity(), mFrameAdLayout, 0);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mToolLayout.setBackgroundResource(R.color.menu_navi_check);
        mToolbarTitle.setText(R.string.setting);
        mToolbarTitle.setTextColor(Color.WHITE);
        // INVISIBLE rather than GONE keeps the back button's space in the toolbar layout.
        mToolbarBack.setVisibility(View.INVISIBLE);

        mTvVersionCode.setText(Tool.getVersionCode(getContext()));
    }

    /**
     * A view whose id matches no case, such as ll_version, does nothing.
     */
    @OnClick({R.id.ll_yinsi, R.id.ll_version, R.id.ll_user, R.id.ll_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_issue:
                Intent intentIssue = new Intent(getContext(), IssueHelpActivity.class);
                startActivity(intentIssue);
                break;
            case R.id.ll_user:
                Intent intentUser = new Intent(getContext(), WebActivity.class);
                // The extras travel under the keys "title" and "flg"; flg 2 goes with the user
                // agreement and 1 with the privacy statement below.
                intentUser.putExtra("title", "用户协议");
                intentUser.putExtra("flg", 2);
                startActivity(intentUser);
                break;
            case R.id.ll_yinsi:
                Intent intentPrivacy = new Intent(getContext(), WebActivity.class);
                intentPrivacy.putExtra("title", "隐私声明");
                intentPrivacy.putExtra("flg", 1);
                startActivity(intentPrivacy);
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

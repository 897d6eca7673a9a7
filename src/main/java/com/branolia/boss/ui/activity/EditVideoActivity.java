/*
 * Shows one video whose path comes from the intent extra "file": initData stores the path, and
 * initWidget then reads it to fill the name label and load a Glide preview, so initWidget depends
 * on initData having run first. The toolbar back icon closes the screen. btn_pinjie forwards the
 * same path to PinjieActivity under the extra "path", and btn_clip opens ClipActivity with no
 * extras.
 */
package com.branolia.boss.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseActivity;

import java.io.File;

/**
 * 作用：编辑作品。显示 "file" 指定的视频，可去拼接或打开剪辑作品库
 */
public class EditVideoActivity extends BaseActivity {

    @BindView(R.id.rl_tool_layout)
    RelativeLayout mToolLayout;
    @BindView(R.id.toolbar_onBack)
    ImageView mOnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_video_name)
    TextView mTvVideoName;

    private String mFilePath;

    @Override
    protected int getContentId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The caller must supply "file": without it the path is null, and new File(mFilePath) in
        // initWidget throws a NullPointerException.
        mFilePath = getIntent().getStringExtra("file");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolLayout.setBackgroundResource(R.color.menu_navi_check);
        mOnBack.setImageResource(R.drawable.icon_back_white);
        mTitle.setText("编辑作品");
        mTitle.setTextColor(Color.WHITE);
        File file = new File(mFilePath);
        mTvVideoName.setText(file.getName());
        Glide.with(this).load(file).into(mIvVideo);
    }

    @OnClick({R.id.toolbar_onBack, R.id.btn_pinjie, R.id.btn_clip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_onBack:
                finish();
                break;
            case R.id.btn_pinjie:
                Intent intentPinjie = new Intent(this, PinjieActivity.class);
                intentPinjie.putExtra("path", mFilePath);
                startActivity(intentPinjie);
                break;
            case R.id.btn_clip:
                // Unlike the splice button, this passes no path, so ClipActivity does not learn
                // which video was shown here.
                startActivity(new Intent(this, ClipActivity.class));
                break;
        }
    }
}

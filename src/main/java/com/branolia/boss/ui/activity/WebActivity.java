/*
 * Shows one of two fixed text views under a toolbar. The toolbar title comes from the launching
 * intent's "title" extra, and the "flg" extra picks which text is visible.
 */
package com.branolia.boss.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolia.boss.R;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.tv_yinsi)
    TextView mTvYinsi;
    @BindView(R.id.tv_yonghu)
    TextView mTvYonghu;
    ImageView toolBarOnBack;
    TextView toolBarTitle;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView, so that the annotated views already exist in the
        // layout.
        ButterKnife.bind(this);
        toolBarOnBack = findViewById(R.id.toolbar_onBack);
        toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarTitle.setTextColor(Color.BLACK);
        mTitle = getIntent().getStringExtra("title");
        toolBarOnBack.setImageResource(R.drawable.icon_back_white);
        toolBarTitle.setText(mTitle);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing flg reads as 0, so any value but 1 shows mTvYonghu. Exactly one of the two
        // views is visible after this branch.
        if (getIntent().getIntExtra("flg", 0) == 1) {
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
        } else {
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
        }
    }

}

/*
 * Base activity: onCreate sets the subclass's layout, binds its views, then runs three optional
 * hooks in a fixed order.
 */
package com.branolia.boss.ad.application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 作用：Activity基类。布局、绑定控件后依次调用 initData、initWidget、initClick
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Binding comes after setContentView so the views exist, and before the hooks so they can
        // use the bound fields.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
    }

    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }
}

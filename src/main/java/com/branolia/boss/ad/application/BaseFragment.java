/*
 * Base fragment: onCreateView inflates the subclass's layout without attaching it, binds views to
 * the fragment, then runs initData, initWidget and processLogic in that order before returning the
 * root view.
 */
package com.branolia.boss.ad.application;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 作用：Fragment基类。布局、绑定控件后依次调用 initData、initWidget、processLogic
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getContentId(), container, false);
        ButterKnife.bind(this, root);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        processLogic();
        return root;
    }

    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void processLogic() {
    }
}

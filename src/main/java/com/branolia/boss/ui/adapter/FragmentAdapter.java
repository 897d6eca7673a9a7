/*
 * Feeds a ViewPager from a replaceable list of fragments: setFragmentList swaps the whole list and
 * notifies the pager, while getItem and getCount read the current list by index.
 */
package com.branolia.boss.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器，第 i 页是列表中的第 i 个 Fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(ArrayList<Fragment> fragmentList) {
        // The list is kept as given, not copied, so later edits to it change the pages.
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}

/*
 * Shows seven news pages in a ViewPager under a TabLayout whose tabs each use a custom view
 * holding a text1 title and an indicator. initWidget creates the page fragments and the tabs.
 * processLogic then attaches the adapter and keeps tabs and pages in step through two listeners,
 * one for each direction. A selected tab gets the TabLayoutTextSize1 text style and a visible
 * indicator, and a tab losing selection goes back to TabLayoutTextSizeDefault1 with its indicator
 * hidden. Tab i and page i are paired only by index, so tabTitles and mFragmentList must keep the
 * same order and length.
 */
package com.branolia.boss.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.App;
import com.branolia.boss.ad.application.BaseFragment;
import com.branolia.boss.ui.news.CaijingFragment;
import com.branolia.boss.ui.news.KejiFragment;
import com.branolia.boss.ui.news.ShehuiFragment;
import com.branolia.boss.ui.news.ShishangFragment;
import com.branolia.boss.ui.news.TiyuFragment;
import com.branolia.boss.ui.news.ToutiaoFragment;
import com.branolia.boss.ui.adapter.FragmentAdapter;
import com.branolia.boss.ui.news.YuleFragment;

import java.util.ArrayList;

public class FaXianFragment extends BaseFragment {
    @BindView(R.id.tab_tl_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab titles, one per page, in the same order the fragments are added to mFragmentList.
     */
    private String[] tabTitles = {"头条", "财经", "科技", "社会", "时尚", "体育", "娱乐"};

    /**
     * Page fragments in page order, filled in initWidget and handed to the adapter in initAdapter,
     * so the pager only has pages if initWidget has run before initAdapter.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_fa_xian;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The built-in indicator is hidden because each tab draws its own indicator view inside
        // its custom layout.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setOffscreenPageLimit(1);

        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShehuiFragment shehuiFragment = new ShehuiFragment();
        ShishangFragment shishangFragment = new ShishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();

        // This order sets the page positions and must match tabTitles.
        mFragmentList.add(toutiaoFragment);
        mFragmentList.add(caijingFragment);
        mFragmentList.add(kejiFragment);
        mFragmentList.add(shehuiFragment);
        mFragmentList.add(shishangFragment);
        mFragmentList.add(tiyuFragment);
        mFragmentList.add(yuleFragment);

        // This value overrides the 1 set above and keeps up to three pages on each side of the
        // current one alive; from page 0, pages 1 to 3 stay created.
        mViewPager.setOffscreenPageLimit(3);
        // The count 7 must equal tabTitles.length and mFragmentList.size(). Tabs get a custom view
        // so that selectTab and the listener can find text1 and indicator in it.
        for (int i = 0; i < 7; i++) {
            TabLayout.Tab tablayout = mTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_text_item, null);
            TextView tab_text = (TextView) view.findViewById(R.id.text1);
            tab_text.setText(tabTitles[i]);
            tablayout.setCustomView(view);
            mTabLayout.addTab(tablayout);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        initAdapter();

        initTabListener();

        initViewPagerListener();
    }

    /**
     * Selects the tab, moves the pager to it without animation and applies the selected style.
     * When the tab is already selected, as when this is called from onTabSelected, select()
     * reports a reselection, which the listener ignores, so the two do not call each other in a
     * loop.
     */
    private void selectTab(int position) {
        mTabLayout.getTabAt(position).select();
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View view = tab.getCustomView();
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = (TextView) view.findViewById(R.id.indicator);
        textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSize1);
        indicator.setVisibility(View.VISIBLE);
    }

    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes what selectTab applied, restoring the default text style and hiding the
                // indicator.
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.tab_text_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
                TextView indicator = (TextView) view.findViewById(R.id.indicator);
                textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSizeDefault1);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The pages are nested in this fragment, so the adapter uses the child fragment manager.
     * addTab already selected the first tab before the tab listener existed, so selectTab(0) is
     * called here to give that tab the selected style.
     */
    private void initAdapter() {
        FragmentAdapter viewPagerAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPagerAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        selectTab(0);
    }

    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which fires onTabSelected and so restyles both
                // the new tab and the previous one.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

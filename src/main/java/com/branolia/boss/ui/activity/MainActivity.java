/*
 * Hosts the main screen: a ViewPager of three or four fragments kept in step with a bottom
 * navigation bar, a launch-time policy or ad step, and a double-press back exit. initData builds
 * the fragment list and decides on the fourth page from Constants.AD_JRTT_NEWS. initWidget then
 * hands that list to the pager adapter, so initData must run first. initClick wires both
 * directions of syncing between pager and bar. The same flag decides the page count, the hidden
 * menu item and which navigation listener is installed.
 */
package com.branolia.boss.ui.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseActivity;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.dialog.CommonDialog;
import com.branolia.boss.dialog.UserPolicyDialog;
import com.branolia.boss.ui.adapter.FragmentAdapter;
import com.branolia.boss.ui.fragment.FaXianFragment;
import com.branolia.boss.ui.fragment.LuPingFragment;
import com.branolia.boss.ui.fragment.SettingFragment;
import com.branolia.boss.ui.fragment.ZuoPinFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;

    /**
     * Pages in adapter order: indices 0, 1 and 2 always exist, and index 3 only when the flag adds
     * the extra fragment. The navigation listeners' setCurrentItem indices refer to these
     * positions.
     */
    private ArrayList<Fragment> mFragmentList;
    /**
     * Menu item last marked checked by onPageSelected. It stays null until the first page change,
     * which is why that method falls back to unchecking item 0.
     */
    private MenuItem menuItem;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as more than 2 seconds after the previous one.
     */
    private long firstTime = 0;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new LuPingFragment());
        mFragmentList.add(new ZuoPinFragment());
        mFragmentList.add(new SettingFragment());
        // With the flag off, the fragment is never created and its menu item is hidden, leaving
        // three pages and three visible items.
        if (Constants.AD_JRTT_NEWS) {
            mFragmentList.add(new FaXianFragment());
        } else {
            mNavigation.getMenu().findItem(R.id.navigation_faxian).setVisible(false);
        }
        // 首次启动先同意用户协议，之后直接展示开屏广告
        if (SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            displayAd();
        } else {
            new UserPolicyDialog(this, this::displayAd).show();
        }
    }

    private void displayAd() {
        // The completion callback is empty; nothing on this screen waits for the ad to finish.
        ADHelper.getInstance().showCoopenAD(this, () -> {
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with four
        // pages none is destroyed while switching.
        mViewPager.setOffscreenPageLimit(3);
        // A null tint list makes the bar draw icons in their own colors instead of tinting them.
        mNavigation.setItemIconTintList(null);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    mNavigation.getMenu().getItem(0).setChecked(false);
                }
                menuItem = mNavigation.getMenu().getItem(position);
                menuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        if (Constants.AD_JRTT_NEWS) {
            // The listener returns false, so the bar does not mark the tapped item selected by
            // itself. The checked state comes from onPageSelected once setCurrentItem changes the
            // page.
            mNavigation.setOnNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    case R.id.navigation_luping:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.navigation_zuopin:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.navigation_faxian:
                        mViewPager.setCurrentItem(3);
                        break;
                    case R.id.navigation_setting:
                        mViewPager.setCurrentItem(2);
                        break;
                }
                return false;
            });
        } else {
            mNavigation.setOnNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    case R.id.navigation_luping:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.navigation_zuopin:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.navigation_setting:
                        mViewPager.setCurrentItem(2);
                        break;
                }
                return false;
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: with firstTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // second press at 11500 ms differs by 1500 and opens the dialog, while one at 12500
            // would show the toast again.
            if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {// 两次按键小于2秒时，弹出确认退出对话框
                new CommonDialog(this, this, "确定要退出吗？", new CommonDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        // System.exit ends the whole process rather than only finishing this
                        // activity.
                        System.exit(0);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                return true;
            }
        }
        // Other keys, and back events that are not ACTION_UP, fall through to the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }
}

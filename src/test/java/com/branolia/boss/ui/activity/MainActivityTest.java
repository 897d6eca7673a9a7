/*
 * Checks that MainActivity's bottom navigation and ViewPager stay in step both ways. Also checks
 * that back needs two presses before the exit question appears.
 */
package com.branolia.boss.ui.activity;

import android.app.AlertDialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void bottomItemsAndPagesStayInStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        // The faxian item is in the menu but hidden, leaving three pages for the three visible
        // items.
        assertFalse(menu.findItem(R.id.navigation_faxian).isVisible());
        assertEquals(3, pager.getAdapter().getCount());

        int[] items = {R.id.navigation_luping, R.id.navigation_zuopin, R.id.navigation_setting};
        // Clicking from the last item down means each click moves off the current page, starting
        // from page 0.
        for (int i = items.length - 1; i >= 0; i--) {
            navigation.findViewById(items[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(menu.getItem(i).isChecked());
        }
        // Moving the pager directly must move the checked item too.
        pager.setCurrentItem(2);
        assertTrue(menu.getItem(2).isChecked());
        assertFalse(menu.getItem(0).isChecked());
    }

    @Test
    public void backToastsThenAsks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyUp is called directly, so the same ACTION_UP event stands for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only toasts: the latest alert dialog is unchanged.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
        // The second press asks but does not finish the activity.
        assertFalse(main.isFinishing());
    }
}

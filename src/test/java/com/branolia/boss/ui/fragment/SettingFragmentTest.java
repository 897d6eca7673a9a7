/*
 * Starts the main screen and clicks each settings row, using Robolectric's record of started
 * intents to check which screen each row opens and with which extras. It then checks the shown
 * version text and that something was placed in the ad frame. The click helper drains the main
 * looper before it reads the next intent, so the posted click handling has run by then.
 */
package com.branolia.boss.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;
import com.branolia.boss.ui.activity.IssueHelpActivity;
import com.branolia.boss.ui.activity.MainActivity;
import com.branolia.boss.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFragmentTest extends AppTestCase {

    @Test
    public void rowsOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the splash ad or nothing, from the start
        // Runs the tasks posted during start-up before any row is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent issue = click(main, R.id.ll_issue);
        assertEquals(IssueHelpActivity.class.getName(), issue.getComponent().getClassName());
        Intent user = click(main, R.id.ll_user);
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        // The two WebActivity rows differ only by title and the flg extra: 2 here, 1 for the
        // ll_yinsi row. 0 is the default read when the extra is missing.
        assertEquals(2, user.getIntExtra("flg", 0));
        Intent privacy = click(main, R.id.ll_yinsi);
        assertEquals("隐私声明", privacy.getStringExtra("title"));
        assertEquals(1, privacy.getIntExtra("flg", 0));
        // The version row starts nothing, so reading the next started intent gives null.
        assertNull(click(main, R.id.ll_version));

        String versionName = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals(versionName, ((TextView) main.findViewById(R.id.tv_version_code)).getText().toString());
        ViewGroup adLayout = main.findViewById(R.id.frame_ad);
        assertTrue(adLayout.getChildCount() > 0);
    }

    private Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}

/*
 * Walks the launch path end to end: the manifest's application and launcher, then the first-start
 * dialog that holds back the splash ad, then agreeing, then the splash finishing over main. It
 * ends with a second MainActivity in the same test, which finds the stored agreement flag and
 * skips the dialog.
 */
package com.branolia.boss;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.branolia.boss.ad.application.App;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.dialog.UserPolicyDialog;
import com.branolia.boss.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user sees it: App and the launcher from the manifest, the policy dialog on
 * the first start, the splash ad, the main screen; a later start goes straight to the splash ad.
 */
public class StartTest extends AppTestCase {

    @Test
    public void firstStartThenLaterStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPolicyDialog);
        assertTrue(dialog.isShowing());
        // Until the user agrees, MainActivity starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        dialog.findViewById(R.id.tv_dialog_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores IS_FIRST_START as true, and the later start reads it.
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashJrttActivity.class.getName(), splash.getComponent().getClassName());

        SplashJrttActivity splashActivity = Robolectric.buildActivity(SplashJrttActivity.class, splash).setup().get();
        // Ten seconds of main-looper time is enough for the splash screen to finish itself; the
        // test does not pin the exact moment.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(splashActivity.isFinishing());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // The main screen built earlier is still there behind the splash and shows its three
        // pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(main.findViewById(R.id.iv_record));

        MainActivity later = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The latest dialog is still the first one, so the later start showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // With the flag set, the later start goes to the other splash screen.
        assertEquals(SplashTencentActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}

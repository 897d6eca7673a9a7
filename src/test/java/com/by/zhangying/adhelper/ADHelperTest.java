/*
 * Checks which ad network the ad helper picks, against the ad SDK stubs. Each ad is recognised by
 * the placeholder text "广告 " plus its slot id inside the container. Tests change the static AD
 * fields for the show order and the on/off flags, and read the rotation state back with
 * AD.getShareValue. Idling the main looper delivers the ads that the stubs post. Listener
 * callbacks append to the calls buffer, and host is a plain Activity built before each test.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.ad.util.Constants;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.util.AD;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad helper as the app calls it (ADHelper.getInstance() after App's init) against the SDK
 * stand-ins; the network is told apart by the placeholder the stand-in puts in the container.
 */
public class ADHelperTest extends AppTestCase {

    /**
     * Listener callbacks append here in order, so a test can assert on their sequence.
     */
    private final StringBuilder calls = new StringBuilder();
    private Activity host;

    @Before
    public void startHost() {
        // A bare Activity serves as host, and the ads go into containers the tests create.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initFillsIdsInSetIdOrder() {
        // The expected ids come from Constants and the actual ids from AD, listed in the same
        // order on both sides.
        assertArrayEquals(new String[]{Constants.TencentAppId, Constants.Tencent_COOPEN_ID, Constants.Tencent_Banner_ID,
                        Constants.Tencent_SCREEN_ID, Constants.Tencent_VIDEO_ID, Constants.Tencent_INFO_FLOW_ID,
                        Constants.Tencent_INFO_FLOW_LEFT_ID, Constants.JRTT_APP_ID, Constants.JRTT_COOPEN_ID,
                        Constants.JRTT_BANNER_ID, Constants.JRTT_SCREEN_ID, Constants.JRTT_VIDEO_ID,
                        Constants.JRTT_INFO_FLOW_ID, Constants.JRTT_INFO_FLOW_LEFT_ID},
                new String[]{AD.TENCENT_APP_ID, AD.TENCENT_COOPEN_ID, AD.TENCENT_BANNER_ID, AD.Tencent_SCREEN_ID,
                        AD.TENCENT_REWARD_VIDEO_ID, AD.TENCENT_INFO_FLOW_ID, AD.TENCENT_INFO_FLOW_LEFT_ID,
                        AD.JRTT_APP_ID, AD.JRTT_COOPEN_ID, AD.JRTT_BANNER_ID, AD.JRTT_SCREEN_ID,
                        AD.JRTT_REWARD_VIDEO_ID, AD.JRTT_INFO_FLOW_ID, AD.JRTT_INFO_FLOW_LEFT_ID});
        // the other tests change these and rely on the next test's init to reset them
        assertEquals(Constants.AD_SHOW_ORDER, AD.AD_SHOW_ORDER);
        assertEquals(Constants.AD_JRTT_OFF, AD.AD_JRTT_OFF);
        assertEquals(Constants.AD_Tencent_OFF, AD.AD_Tencent_OFF);
    }

    @Test
    public void rotationByOrderAndFlags() {
        // The placeholder texts expected for each network's info-flow slot.
        String jrtt = "广告 " + AD.JRTT_INFO_FLOW_ID, tencent = "广告 " + AD.TENCENT_INFO_FLOW_ID;
        // order 1: the two networks in turn, the stored turn flips
        assertEquals(1, AD.AD_SHOW_ORDER);
        assertEquals(jrtt, info());
        // After a JRTT turn the stored INFO turn is 2, and after a Tencent turn it is 1 again.
        assertEquals(2, AD.getShareValue("INFO"));
        assertEquals(tencent, info());
        assertEquals(1, AD.getShareValue("INFO"));

        // a network switched off: its turn shows nothing and is not handed over
        AD.AD_JRTT_OFF = false;
        // Here false means off: the JRTT turn gives an empty container, yet the stored turn still
        // moves from 1 to 2.
        assertNull(info());
        assertEquals(2, AD.getShareValue("INFO"));
        assertEquals(tencent, info());

        // The banner has its own turn. The first call here lands on the switched-off JRTT and
        // stays empty, and the next lands on Tencent.
        assertEquals(0, banner().getChildCount());
        FrameLayout container = banner();
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals("广告 " + AD.TENCENT_BANNER_ID, text(container));

        AD.AD_JRTT_OFF = true;
        // 3 and 4: one network only
        AD.AD_SHOW_ORDER = 3;
        // Order 3 picks JRTT on both calls in a row, and order 4 picks Tencent on both.
        assertEquals(jrtt, info());
        assertEquals(jrtt, info());
        container = banner();
        // The JRTT banner puts the placeholder TextView in directly, while the Tencent banner
        // wraps its text in a UnifiedBannerView.
        assertTrue(container.getChildAt(0) instanceof TextView);
        assertEquals("广告 " + AD.JRTT_BANNER_ID, text(container));
        AD.AD_SHOW_ORDER = 4;
        assertEquals(tencent, info());
        assertEquals(tencent, info());

        // unknown order: nothing shown, the splash and video listeners hear back at once
        AD.AD_SHOW_ORDER = 5;
        assertNull(info());
        assertEquals(0, banner().getChildCount());
        // With order 5 both listeners are called straight away, and no splash activity is started.
        ADHelper.getInstance().showCoopenAD(host, () -> calls.append("coopen "));
        ADHelper.getInstance().showVideoAD(host, () -> calls.append("video"));
        assertEquals("coopen video", calls.toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void tencentSplashClosesAndFinishes() {
        // With JRTT off, the first splash call closes at once without starting anything, and the
        // second starts SplashTencentActivity.
        AD.AD_JRTT_OFF = false;
        ADHelper.getInstance().showCoopenAD(host, () -> calls.append("close "));
        assertEquals("close ", calls.toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        ADHelper.getInstance().showCoopenAD(host, () -> calls.append("close"));
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashTencentActivity.class.getName(), splash.getComponent().getClassName());
        SplashTencentActivity activity = Robolectric.buildActivity(SplashTencentActivity.class, splash).setup().get();
        // Idling delivers the splash ad into splash_container, while the listener has not yet run
        // and the activity stays open.
        idle();
        assertEquals("广告 " + AD.TENCENT_COOPEN_ID, text(activity.findViewById(R.id.splash_container)));
        assertEquals("close ", calls.toString());
        assertFalse(activity.isFinishing());

        // Moving the main looper 5 seconds ahead ends the splash: the listener runs a second time
        // and the activity finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("close close", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardVideoClosesAfterTheAdOnEachNetwork() {
        RewardVideoHelper.OnRewardVideoListener listener = () -> calls.append("close ");
        // The first video call closes only after idling lets the reward video load. It moves the
        // VIDEO turn to 2 and shows a loading toast.
        ADHelper.getInstance().showVideoAD(host, listener);
        assertEquals("", calls.toString());
        idle();
        assertEquals("close ", calls.toString());
        assertEquals(2, AD.getShareValue("VIDEO"));
        assertEquals("加载中，请稍后", ShadowToast.getTextOfLatestToast());

        // The second call also closes after idling and flips the turn back to 1, with no further
        // toast.
        ADHelper.getInstance().showVideoAD(host, listener);
        assertEquals("close ", calls.toString());
        idle();
        assertEquals("close close ", calls.toString());
        assertEquals(1, AD.getShareValue("VIDEO"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void permissionDialogButtons() {
        PermissionDialog.OnClickListener listener = new PermissionDialog.OnClickListener() {
            @Override
            public void onClick() {
                calls.append("yes ");
            }

            @Override
            public void onCancel() {
                calls.append("no");
            }
        };
        // Each button gets a fresh dialog: tv_yes calls onClick, tv_no calls onCancel, and each
        // click dismisses its dialog.
        for (int id : new int[]{R.id.tv_yes, R.id.tv_no}) {
            PermissionDialog dialog = new PermissionDialog(host, listener);
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("yes no", calls.toString());
    }

    private String info() {
        // A fresh container on each call, so text reads only this call's ad.
        FrameLayout container = new FrameLayout(host);
        ADHelper.getInstance().showInfoAD(host, container, 0);
        idle();
        return text(container);
    }

    private FrameLayout banner() {
        FrameLayout container = new FrameLayout(host);
        ADHelper.getInstance().showBannerAD(host, container);
        idle();
        return container;
    }

    /**
     * The text of the placeholder ad in the container, or null when it is empty.
     */
    private static String text(View view) {
        // Follows first children down to a leaf, and an empty container gives null.
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs only the tasks due now, so the splash's delayed end needs idleMainLooper with a
        // time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.branolia.boss;

import android.support.v4.content.FileProvider;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.BannerHelper;
import com.by.zhangying.adhelper.helper.CoopenHelper;
import com.by.zhangying.adhelper.helper.InformationFlowHelper;
import com.by.zhangying.adhelper.helper.InformationLeftFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.helper.ScreenHelper;
import com.by.zhangying.adhelper.util.SharedPreUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Robolectric starts a new App for every test but keeps static fields: the ad helper's singletons
 * (and the context they hold), ButterKnife's click switch and FileProvider's roots are reset after
 * each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{ADHelper.class, BannerHelper.class, CoopenHelper.class, InformationFlowHelper.class,
                InformationLeftFlowHelper.class, RewardVideoHelper.class, ScreenHelper.class, SharedPreUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ButterKnife drops clicks until a posted runnable, lost with the test's looper, enables them
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps its roots, and each test has another external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}

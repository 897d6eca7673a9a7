package com.by.zhangying.adhelper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash screen for the Tencent SDK, the twin of SplashJrttActivity. Every end path (no ad,
 * dismissal, return from background) goes through goToLoadActivity.
 */
public class SplashTencentActivity extends AppCompatActivity {

    FrameLayout mTencentLayout;
    /**
     * Milliseconds the SDK may take to fetch the ad before it reports no ad.
     */
    private final static int AD_TIME_OUT = 5000;
    private static final String TAG = "SplashTencentActivity";
    private boolean mForceGoMain;
    /**
     * Copied once, when the activity is created. If it is null, goToLoadActivity neither calls
     * back nor finishes.
     */
    public ADHelper.OnCoopenListener listener = ADHelper.listener;//开屏广告关闭回调接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tencent);
        mTencentLayout = (FrameLayout) findViewById(R.id.splash_container);
        loadTencent();
    }

    @Override
    protected void onResume() {
        // Set in onStop: coming back after leaving (for example after an ad click) ends the splash.
        if (mForceGoMain) {
            goToLoadActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 腾讯开屏广告
     */
    private void loadTencent() {
        SplashAD splashAD = new SplashAD(this, AD.TENCENT_COOPEN_ID, new SplashADListener() {
            @Override
            public void onADPresent() {
                Log.e(TAG, "tencent onADPresent");
            }

            @Override
            public void onADDismissed() {
                Log.e(TAG, "tencent onADDismissed");
                goToLoadActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "tencent onNoAD : " + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
                goToLoadActivity();
            }
        }, AD_TIME_OUT);
        splashAD.fetchAndShowIn(mTencentLayout);
    }

    /**
     * 跳到主页面
     */
    private void goToLoadActivity() {
        // finish() sits inside the null check, so with no listener the splash activity stays open.
        if (listener != null) {
            listener.onCoopenClose();
            finish();
        }
    }
}

/*
 * Shows a full-screen JRTT splash ad, then calls the shared coopen close listener and finishes.
 * onCreate binds the two containers, reads whether a template (express) ad was asked for, and
 * requests the ad with a 5000 ms limit. A load error, a timeout, a missing ad or view, a skip and
 * the end of the countdown all lead to goToLoadActivity. The express path sizes the ad to the
 * screen minus an 80 dp strip inside a RelativeLayout, while the normal path fills a FrameLayout.
 * onStop and onResume together close the splash when the user comes back to it after it was
 * hidden.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashJrttActivity extends AppCompatActivity {

    FrameLayout mJrttLayout;
    RelativeLayout mJrttBoardLayout;
    LinearLayout mLLJrttBoardLayout;
    /**
     * Passed to loadSplashAd as the load time limit, in milliseconds; if no ad arrives in time,
     * onTimeout moves on.
     */
    private final static int AD_TIME_OUT = 5000;
    private static final String TAG = "SplashJrttActivity";
    private TTAdNative mTTAdNative;
    /**
     * Set in onStop and checked in onResume, so returning to this screen after it was hidden
     * leaves the splash instead of showing the ad again.
     */
    private boolean mForceGoMain;
    private boolean mIsExpress = false; //是否请求模板广告
    private int screenHeight;//屏幕的宽高，单位px
    private int screenWidth;
    /**
     * Copied from the static ADHelper.listener when the activity is instantiated, so a later
     * change to the static field does not reach an activity that already exists.
     */
    public ADHelper.OnCoopenListener listener = ADHelper.listener;//开屏广告关闭回调接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_jrtt);
        ButterKnife.bind(this);
        mJrttLayout = (FrameLayout) findViewById(R.id.splash_container);
        mJrttBoardLayout = (RelativeLayout) findViewById(R.id.splash_container_board);
        mLLJrttBoardLayout = (LinearLayout) findViewById(R.id.ll_splash_container_board);
        getExtraInfo();
        loadJrtt();
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume so the close happens as soon as the activity comes back.
        // The first onResume after onCreate sees false, because onStop has not run yet.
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
     * 获取是否为模板广告
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Falls back to the normal, non-template splash when the extra is absent.
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * 头条开屏广告
     */
    private void loadJrtt() {
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot;
        //step3:创建广告请求参数AdSlot,模板广告需要设置期望个性化模板广告的大小,单位dp
        if (mIsExpress) {
            // Only the container for the chosen path is made visible, and the load callback later
            // adds the ad view to that same container.
            mLLJrttBoardLayout.setVisibility(View.VISIBLE);
            screenWidth = AD.getScreenWidth(SplashJrttActivity.this);
            screenHeight = AD.getScreenHeight(SplashJrttActivity.this);
            // Asks for a width equal to the screen and a height 80 dp shorter. For example, a 1080
            // by 1920 px screen converted at a density of 3 gives 360 by 640 dp, so the requested
            // size is 360 by 560 dp.
            adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_COOPEN_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(AD.px2dip(this, screenWidth),
                            AD.px2dip(this, screenHeight) - 80) //底部留出80dp
                    .build();
        } else {
            mJrttLayout.setVisibility(View.VISIBLE);
            adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_COOPEN_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String s) {
                Log.e(TAG, "JRTT onError code: " + code + " s : " + s);
                goToLoadActivity();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "JRTT onTimeout ");
                goToLoadActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.e(TAG, "JRTT onSplashAdLoad ");
                if (ttSplashAd == null) {
                    goToLoadActivity();
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();

                // A view that arrives after finish has started is not attached; the splash closes
                // instead.
                if (view != null && !SplashJrttActivity.this.isFinishing()) {
                    if (mIsExpress) {
                        mJrttBoardLayout.removeAllViews();
                        // The layout height is in pixels, so the 80 dp strip is converted back. On
                        // a 1920 px screen at density 3 that is 1920 - 240 = 1680 px, matching the
                        // dp height requested in the AdSlot.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight - AD.dip2px(SplashJrttActivity.this, 80.0F));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mJrttBoardLayout.addView(view, params);
                    } else {
                        //把SplashView添加到ViewGroup中
                        mJrttLayout.removeAllViews();
                        mJrttLayout.addView(view);
                    }
                } else {
                    //SplashView为空或页面正在关闭
                    goToLoadActivity();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "JRTT onAdClicked ");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "JRTT onAdShow ");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.e(TAG, "JRTT onAdSkip ");
                        goToLoadActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG, "JRTT onAdTimeOver ");
                        goToLoadActivity();
                    }
                });
                //下载类广告
                if (ttSplashAd.getInteractionType() == 4) {
                    // None of these progress callbacks closes the splash; they only log.
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Limits the active-download log to the first progress callback for this
                        // ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Log.e(TAG, "JRTT onDownloadActive loading");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadPaused ");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.e(TAG, "JRTT onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.e(TAG, "JRTT onInstalled ");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳到主页面
     */
    private void goToLoadActivity() {
        // Can be reached from several load and interaction callbacks and from onResume. With no
        // listener set, neither the callback nor finish runs, so the activity stays on screen.
        if (listener != null) {
            listener.onCoopenClose();
            finish();
        }
    }
}

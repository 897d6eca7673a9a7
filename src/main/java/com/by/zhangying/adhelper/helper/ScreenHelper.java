/*
 * Shows one interstitial ad from one of two ad SDKs; showScreenAD picks which from
 * AD.AD_SHOW_ORDER, the per-network flags and the last turn saved under "SCREEN".
 * showPangolinScreen requests one 300x300 express ad, renders it and shows it over the activity
 * once rendering succeeds. showTencentScreen creates an interstitial and shows it as soon as it is
 * received. The shared instance keeps the native loader, built once from the stored context, and
 * the current interstitial, which each call replaces. Failures are only logged, never retried.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 插屏广告：穿山甲模板插屏（showPangolinScreen）或腾讯插屏（showTencentScreen），由
 * showScreenAD 按 AD.AD_SHOW_ORDER 选择
 */
public class ScreenHelper {

    /**
     * Set once by create and never cleared, so the first context passed stays referenced for the
     * life of the process.
     */
    private static ScreenHelper instance = null;
    private String TAG = "ScreenHelper";
    private final Context context;
    private TTAdNative mTTAdNative;
    //腾讯插屏，onADReceive 时展示
    private UnifiedInterstitialAD iad;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * Same lazy singleton as BannerHelper: later context arguments are ignored.
     */
    public static ScreenHelper create(Context context) {
        // The outer check skips the lock once an instance exists; the inner check keeps two
        // threads that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (ScreenHelper.class) {
                if (instance == null) {
                    instance = new ScreenHelper(context);
                }
            }
        }
        return instance;
    }

    //JRTT
    public void showPangolinScreen(final Activity activity) {
        if (mTTAdNative == null) {
            // Built lazily from the stored context, not from the activity argument, and reused on
            // later calls.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        // The code id is read from AD.JRTT_SCREEN_ID as it stands at call time, so ids set after
        // init are picked up.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_SCREEN_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        // Loaded, rendered, then shown over the activity from onRenderSuccess.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result shows nothing and logs nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the single ad requested by setAdCount(1).
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        Log.e(TAG, "pangolin onAdDismiss");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "pangolin onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "pangolin onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "pangolin onRenderSuccess");
                        // Showing waits for a successful render; onRenderFail only logs, so a
                        // failed render never appears.
                        ad.showInteractionExpressAd(activity);
                    }
                });
                // render is called after the listener is attached, because its outcome arrives
                // only through that listener.
                ad.render();
            }
        });
    }

    //TENCENT
    public void showTencentScreen(Activity activity) {
        // onADReceive shows whatever the field holds, which is the ad from the latest call.
        iad = new UnifiedInterstitialAD(activity, AD.Tencent_SCREEN_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.e(TAG, "tencent onADReceive");
                iad.show();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "tencent onNoAD : " + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                Log.e(TAG, "tencent onADOpened");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "tencent onADClosed");
            }
        });
        iad.loadAD();
    }

    /**
     * Same rotation as BannerHelper.showBannerAD, keyed "SCREEN": orders 1 and 2 alternate the
     * networks, 3 is Pangolin only, 4 Tencent only, anything else shows nothing. The turn flips even
     * when the chosen network's flag is false.
     */
    public void showScreenAD(Activity activity) {
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // Order 1 trace: a stored 0 (never saved) or 1 saves 2 and tries
                // showPangolinScreen, and a stored 2 saves 1 and tries showTencentScreen, so
                // successive calls alternate, starting with the first branch.
                int adTag = AD.getShareValue("SCREEN");
                if (adTag == 0 || adTag == 1) {
                    AD.setShareValue("SCREEN", 2);
                    // The ..._OFF flags act as enable switches: true lets that network show.
                    if (AD.AD_JRTT_OFF)
                        showPangolinScreen(activity);
                } else {
                    AD.setShareValue("SCREEN", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentScreen(activity);
                }
                break;
            case 2:
                // Order 2 mirrors order 1: a stored 0 or 2 saves 1 and tries showTencentScreen,
                // and a stored 1 saves 2 and tries showPangolinScreen.
                int ad2Tag = AD.getShareValue("SCREEN");
                if (ad2Tag == 0 || ad2Tag == 2) {
                    AD.setShareValue("SCREEN", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentScreen(activity);
                } else {
                    AD.setShareValue("SCREEN", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinScreen(activity);
                }
                break;
            // Orders 3 and 4 never read or write the saved turn.
            case 3:
                if (AD.AD_JRTT_OFF)
                    showPangolinScreen(activity);
                break;
            case 4:
                if (AD.AD_Tencent_OFF)
                    showTencentScreen(activity);
                break;
            // Any other order, including 0, the value of the static int until it is set, shows
            // nothing.
            default:
                break;
        }
    }
}

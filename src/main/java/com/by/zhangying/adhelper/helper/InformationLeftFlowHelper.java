/*
 * Loads one native express ad into a caller's FrameLayout from either the ByteDance openadsdk or
 * the Tencent qq.e SDK. showInfoLeftAd picks the network from AD.AD_SHOW_ORDER. For the
 * alternating orders it also reads a persisted "InfoLeft" share value, which it updates on every
 * call. On the ByteDance path, showPangolinLeftInfoFlow requests the ad and bindAdListener and
 * bindDislike attach its callbacks; the view joins the container only after rendering succeeds. On
 * the Tencent path the first loaded view is rendered and replaces the previous one. The single
 * shared instance holds the ad-native loader, the last loaded ByteDance ad and a download flag.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class InformationLeftFlowHelper {
    /**
     * The instance returned by create. The first Context passed to create is kept for all later
     * calls, and later Context arguments are ignored. The constructor is public, so building the
     * class directly gives a separate instance outside this one.
     */
    private static InformationLeftFlowHelper instance = null;
    private final Context context;
    private String TAG = "InformationLeftFlowHelper";
    private final TTAdNative mTTAdNative;
    /**
     * The last ByteDance ad handed to the listeners; each successful load replaces it.
     */
    private TTNativeExpressAd mExpressTTAd1;
    /**
     * Becomes true on the first download-progress callback of a download-type ad. Nothing in this
     * class resets it, so it spans every ad this instance loads.
     */
    private boolean mExpressHasShowDownloadActive = false;

    public InformationLeftFlowHelper(Context context) {
        this.context = context;
        // The loader is built once from the constructor's context and reused for every ByteDance
        // request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public static InformationLeftFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationLeftFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationLeftFlowHelper(context);
                }
            }
        }
        return instance;
    }

    public void showPangolinLeftInfoFlow(FrameLayout layoutList, Activity activity, int PADDING) {
        // The width is taken in the converted screen units and narrowed by PADDING on both sides.
        // For example, a converted width of 360 with PADDING 16 gives 360 - 32 = 328.
        float expressViewWidth = (float) (AD.px2dip(context, AD.getScreenWidth(context)));
        expressViewWidth = expressViewWidth - PADDING * 2;
        float expressViewHeight = 0;
        // The container is emptied before the request, so the old ad disappears even when the new
        // load fails or returns nothing.
        layoutList.removeAllViews();
        // Exactly one ad is requested, and the 640x320 image size is passed along with the express
        // view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_INFO_FLOW_LEFT_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError ： code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onError ： ads = " + ads.size());
                // With no ad the method stops here, and the container stays empty from the earlier
                // removeAllViews.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                mExpressTTAd1 = ads.get(0);
                // Listeners are bound before render() so that the render result reaches
                // onRenderSuccess or onRenderFail.
                bindAdListener(mExpressTTAd1, layoutList, activity);
                mExpressTTAd1.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ttAd, FrameLayout mAdContainer,
                                Activity activity) {
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, " pangolin onAdShow");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, " pangolin onRenderFail : code = " + code + " message = " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, " pangolin onRenderSuccess");
                // Replaces whatever the container held with the rendered view and makes it visible
                // again. This undoes a GONE set earlier by the dislike callback.
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
                mAdContainer.setVisibility(View.VISIBLE);
            }
        });

        // When the user picks a dislike reason, the container is emptied and hidden.
        bindDislike(ttAd, false, activity, mAdContainer);

        // only download-type ads (interaction type 4) get a download listener
        if (ttAd.getInteractionType() != 4) {
            return;
        }
        // These download callbacks only record that a download has started; pause, failure, finish
        // and install are ignored.
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mExpressHasShowDownloadActive) {
                    mExpressHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final Activity activity,
                             final FrameLayout mAdContainer) {
        // The dislike callback is tied to the given activity. Cancel and refuse leave the ad in
        // place.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mAdContainer.removeAllViews();
                mAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    public void showTencentInfoLeftFlow(FrameLayout mLayoutList) {
        // Every call builds a new loader with full width and automatic height, using the helper's
        // stored context.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AD.TENCENT_INFO_FLOW_LEFT_ID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "tencent NoAD : code " + adError.getErrorCode() + " message = " + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.e(TAG, "tencent onADLoaded = " + list.size());

                // Unlike the ByteDance path, the container is not cleared before loading, so an
                // empty result leaves the previous ad on screen.
                if (list.size() <= 0) return;

                NativeExpressADView nativeExpressADView = list.get(0);
                // Only the first view is used, and it replaces the previous ad, which is
                // released. It is rendered before it is attached.
                if (mLayoutList.getChildAt(0) instanceof NativeExpressADView) {
                    ((NativeExpressADView) mLayoutList.getChildAt(0)).destroy();
                }
                mLayoutList.removeAllViews();
                nativeExpressADView.render();
                mLayoutList.addView(nativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.e(TAG, "tencent onADCloseOverlay");
            }
        });
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1) // 自动播放策略
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // Requests a single ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }

    /**
     * 按 AD_SHOW_ORDER 选择穿山甲或腾讯广告；共享值 1 表示腾讯，2 表示穿山甲
     */
    public void showInfoLeftAd(FrameLayout mLayoutList, Activity activity, int PADDING) {
        // Orders 1 and 2 alternate between the networks, 3 uses only ByteDance, 4 uses only
        // Tencent, and any other order shows nothing. The share value is written before the on/off
        // flag is checked, so the rotation advances even when the chosen network is switched off.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // Order 1 starts with ByteDance. A value of 0 or 1 stores 2 and shows ByteDance;
                // any other value stores 1 and shows Tencent. Trace: 0 gives ByteDance, then 2
                // gives Tencent, then 1 gives ByteDance again.
                int count = AD.getShareValue("InfoLeft");
                if (count == 0 || count == 1) {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinLeftInfoFlow(mLayoutList, activity, PADDING);
                    }
                } else {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoLeftFlow(mLayoutList);
                    }
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) {
                    showPangolinLeftInfoFlow(mLayoutList, activity, PADDING);
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    showTencentInfoLeftFlow(mLayoutList);
                }
                break;
            case 2:
                // Order 2 mirrors order 1 but starts with Tencent. A value of 0 or 2 stores 1 and
                // shows Tencent; any other value stores 2 and shows ByteDance.
                int countA = AD.getShareValue("InfoLeft");
                if (countA == 0 || countA == 2) {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoLeftFlow(mLayoutList);
                    }
                } else {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinLeftInfoFlow(mLayoutList, activity, PADDING);
                    }
                }
                break;
            default:
                break;
        }
    }
}

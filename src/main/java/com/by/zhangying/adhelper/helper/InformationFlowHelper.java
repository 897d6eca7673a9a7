/*
 * Shows a native information-flow ad from Pangolin or Tencent inside a FrameLayout passed in by
 * the caller. showInfoAd works out a width in dp from a fixed 1080-pixel width minus side offsets.
 * It then picks the network from AD.AD_SHOW_ORDER and a stored "INFO" turn, and calls the matching
 * loader. Both loaders are asynchronous: the ad view is put into the layout, and the layout made
 * visible, only from a load or render callback. The Pangolin ad object is held in a field until
 * destroy, while a Tencent view is released only when the next Tencent ad replaces it.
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

public class InformationFlowHelper {


    /**
     * Created once in the constructor, so the Pangolin ad manager is requested as soon as the
     * helper is built.
     */
    private final TTAdNative mTTAdNative;
    private String TAG = "InformationFlowHelper";
    private final Context context;
    /**
     * One instance for the whole process; the first context passed to create is kept for good.
     */
    private static InformationFlowHelper instance = null;

    /**
     * Holds the last loaded Pangolin ad, replaced on each load and released by destroy.
     */
    private TTNativeExpressAd mExpressTTAd;

    public InformationFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public static InformationFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationFlowHelper(context);
                }
            }
        }

        return instance;
    }

    //JRTT
    public void showPangolinInfoFlow(final FrameLayout adLayout, final Activity activity, final float w, final float h) {
        // Cleared before loading, so the slot stays empty if the request fails.
        adLayout.removeAllViews();

        // Asks for one ad at w by h dp. The image size uses a 1.78 aspect: w = 328 gives (int)(328
        // / 1.78) = 184.
        AdSlot lFAdSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_INFO_FLOW_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)//期望模板广告view的size,单位dp
                .setImageAcceptedSize((int) w, (int) (w/1.78))//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadNativeExpressAd(lFAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError ： code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onNativeExpressAdLoad ： ads = " + ads.size());
                // With no ad nothing is added; the layout was already emptied above.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                mExpressTTAd = ads.get(0);
                // Listeners are attached before render, so the render result reaches
                // onRenderSuccess, the only place the view is added.
                bindAdListener(mExpressTTAd, adLayout, activity);
                mExpressTTAd.render();
            }
        });
    }

    //与广告实例绑定广告事件交互回调
    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout adLayout, Activity activity) {
        // Wires rendering, dislike and download events for one Pangolin ad. The view is added and
        // the layout shown only after a render succeeds; failures are only logged.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                // Removing first keeps a single ad view, even if other content reached the layout
                // in the meantime.
                adLayout.removeAllViews();
                adLayout.addView(view);
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        //是否显示广告页面的dislike的调用方式
        if (activity != null) {
            // Without an activity no dislike callback is set, so the user cannot close the ad this
            // way.
            bindDislike(ad, activity, adLayout);
        }

        // Only interaction type 4 gets a download listener; other types get none.
        switch (ad.getInteractionType()) {
            // download-type ad
            case 4:
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Set on the first active-download report and then stays true for the
                        // helper's whole life, across all ads.
                        if (!mExpressHasShowDownloadActive) {
                            mExpressHasShowDownloadActive = true;

                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
                break;
        }
    }

    /**
     * Shared by every Pangolin ad this helper loads; it starts false and is only ever set to true.
     */
    private boolean mExpressHasShowDownloadActive = false;


    /**
     * Choosing a dislike reason removes the ad and hides the layout with GONE, so it takes no
     * space. Cancel and refuse change nothing.
     */
    private void bindDislike(TTNativeExpressAd ad, Activity activity, final FrameLayout adLayout) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                adLayout.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    //TENCENT
    public void showTencentInfoFlow(final FrameLayout adLayout) {

        // Builds a new loader on each call with full width and automatic height. Unlike the
        // Pangolin path, the layout is not cleared first, so the previous ad stays visible until a
        // new one arrives.
        NativeExpressAD mNativeExpressAD = new NativeExpressAD(
                context,
                new ADSize(
                        ADSize.FULL_WIDTH,
                        ADSize.AUTO_HEIGHT),
                AD.TENCENT_INFO_FLOW_ID,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "tencent NoAD : code " + adError.getErrorCode() + " message = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        Log.e(TAG, "tencent onADLoaded = " + list.size());

                        if (list == null || list.size() <= 0) {
                            return;
                        }

                        // Made visible before the new view is added, which also undoes a GONE left
                        // by an earlier Pangolin dislike.
                        adLayout.setVisibility(View.VISIBLE);

                        // Only the first of the returned views is shown.
                        NativeExpressADView nativeExpressADView = list.get(0);

                        // Old content is removed (an earlier ad of this kind is released), then
                        // the first view is rendered and added.
                        if (adLayout.getChildAt(0) instanceof NativeExpressADView) {
                            ((NativeExpressADView) adLayout.getChildAt(0)).destroy();
                        }
                        adLayout.removeAllViews();
                        // Rendered before being added; the render callbacks only log.
                        nativeExpressADView.render();
                        adLayout.addView(nativeExpressADView);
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
        // Video settings are applied before loadAD(1), which asks for a single ad.
        mNativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());
        mNativeExpressAD.setVideoPlayPolicy(1);
        mNativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        mNativeExpressAD.loadAD(1);
    }

    /**
     * Releases only the Pangolin ad; a Tencent view in the layout is destroyed only when a later
     * Tencent load replaces it.
     */
    public void destroy() {
        if (mExpressTTAd != null) {
            mExpressTTAd.destroy();
            mExpressTTAd = null;
        }

    }

    /**
     * The width comes from a fixed 1080 pixels converted to dp, not from the device screen, minus
     * offset on each side. If px2dip returns 360 and offset is 16, then w = 360 - 32 = 328. h
     * stays 0 and is passed to Pangolin as the accepted height, while Tencent uses its own full
     * width and automatic height. Orders 1 and 2 alternate through the "INFO" value as the banner
     * helper does, orders 3 and 4 fix one network, and any other order shows nothing.
     */
    public void showInfoAd(FrameLayout mAdLayout, int offset, Activity activity) {
        int screenWidth = AD.px2dip(context, 1080);
        int w = screenWidth - offset * 2;
        int h = 0;
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                int adTag = AD.getShareValue("INFO");

                if (adTag == 0 || adTag == 1) {
                    // As with banners, the turn is recorded before the network flag is checked, so
                    // a disabled network still uses its turn.
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(mAdLayout, activity, w, h);
                } else {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoFlow(mAdLayout);
                }
                break;
            case 2:
                int ad2Tag = AD.getShareValue("INFO");

                if (ad2Tag == 0 || ad2Tag == 2) {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentInfoFlow(mAdLayout);
                } else {
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinInfoFlow(mAdLayout, activity, w, h);
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF)
                    showPangolinInfoFlow(mAdLayout, activity, w, h);
                break;
            case 4:
                if (AD.AD_Tencent_OFF)
                    showTencentInfoFlow(mAdLayout);
                break;
            default:
                break;
        }
    }
}

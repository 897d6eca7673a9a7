/*
 * Shows a banner ad from one of two ad networks inside a FrameLayout passed in by the caller.
 * showBannerAD picks the network from AD.AD_SHOW_ORDER and, for the alternating orders, records
 * whose turn comes next in a shared "BANNER" value kept through AD. It then calls the Pangolin
 * path or the Tencent path. Each path clears the container and starts an asynchronous load, and
 * the ad view is added only from a callback once it is ready. The loaded ad objects are kept in
 * fields so destroyAd or destroy can release them, and create shares one instance across the
 * process.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.dialog.DislikeDialog;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class BannerHelper {


    /**
     * Holds the most recent Pangolin banner and is replaced on each successful load. destroyAd and
     * destroy both release it, but only destroy clears the reference.
     */
    private TTNativeExpressAd mBannerTTAd;
    /**
     * Holds the current Tencent banner view; each showTencentBanner call destroys the previous one
     * before building a new one.
     */
    private UnifiedBannerView bv;
    /**
     * Created on the first Pangolin request and reused for every later request.
     */
    private TTAdNative mTTAdNative;
    private String TAG = "BannerHelper";
    private final Context context;

    /**
     * Once set, this instance lives for the rest of the process; nothing shown resets it.
     */
    private static BannerHelper instance = null;

    public BannerHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds the helper on the first call and returns that same object afterwards, whatever
     * context is passed later.
     */
    public static BannerHelper create(Context context) {
        if (instance == null) {
            synchronized (BannerHelper.class) {
                if (instance == null) {
                    instance = new BannerHelper(context);
                }
            }
        }

        return instance;
    }

    //JRTT
    public void showPangolinBanner(final FrameLayout bannerLayout, final Activity activity) {

        // Clearing first makes an old banner disappear at once, even if the new request fails and
        // nothing replaces it.
        bannerLayout.removeAllViews();

        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }

        // The size is requested in dp: the width from AD.getScreenWidth converted to dp, with a
        // 7:1 aspect. For example, a width of 360 dp asks for a height of about 51.4 dp.
        float expressViewWidth = AD.px2dip(context, AD.getScreenWidth(context));
        float expressViewHeight = expressViewWidth / 7;

        // Exceptions thrown while building the slot or starting the load are only printed; load
        // errors arrive through onError instead.
        try {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AD.JRTT_BANNER_ID)
                    .setSupportDeepLink(true)
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();

            //step4:请求广告，调用load广告接口加载广告
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.e(TAG, "pangolin onNativeExpressAdLoad");
                    // A null or empty result leaves the container empty, because it was cleared
                    // before the request.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Only the first returned ad is used.
                    mBannerTTAd = ads.get(0);
                    mBannerTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                            // Clears again so that only the freshly rendered view remains, in case
                            // something was added while the load was in flight.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(view);
                        }
                    });
                    //绑定dislike
                    bindBannerDislike(mBannerTTAd, false, bannerLayout, activity);

                    //步step5:调用render方法进行渲染.call render method when using NativeExpressAd.loadBannerExpressAd
                    mBannerTTAd.render();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks the user's dislike action so that choosing a reason empties the container. With
     * isCustomDislike true it uses the app's DislikeDialog built from the ad's filter words, and
     * returns quietly when there are none. Otherwise it registers the SDK callback against the
     * activity.
     */
    private void bindBannerDislike(TTNativeExpressAd mBannerTTAd, boolean isCustomDislike, final FrameLayout bannerLayout, Activity activity) {
        if (isCustomDislike) {
            List<FilterWord> filterWords = mBannerTTAd.getFilterWords();
            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }

            PersonalizationPrompt personalizationPrompt = mBannerTTAd.getPersonalizationPrompt();

            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, filterWords, personalizationPrompt);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    bannerLayout.removeAllViews();
                }
            });
            mBannerTTAd.setDislikeDialog(dislikeDialog);
            return;
        }
        mBannerTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // A chosen reason removes the banner; cancel and refuse leave it in place.
                bannerLayout.removeAllViews();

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
    public void showTencentBanner(FrameLayout bannerLayout, Activity activity) {

        // The old view is removed and destroyed before a new UnifiedBannerView is made, so each
        // call leaves one Tencent banner alive in this helper.
        bannerLayout.removeAllViews();
        if (bv != null) {
            bv.destroy();
        }

        bv = new UnifiedBannerView(activity,
                AD.TENCENT_BANNER_ID,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        String msga = String.format(Locale.getDefault(), "tencent onNoAD, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg());
                        Log.e(TAG, "tencent onNoAD = " + msga);
                    }

                    @Override
                    public void onADReceive() {
                        Log.e(TAG, "tencent onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "tencent onADExposure");
                    }

                    @Override
                    public void onADClosed() {
                        Log.e(TAG, "tencent onADClosed");
                    }

                    @Override
                    public void onADClicked() {
                        // Logs the click URL from the banner's extra data when there is any,
                        // otherwise an empty string.
                        Log.e(TAG, "tencent onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.e(TAG, "tencent onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay() {
                        Log.e(TAG, "tencent onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay() {
                        Log.e(TAG, "tencent onADCloseOverlay");
                    }
                });

        bv.setRefresh(30);//30秒自动刷新

        // The view is attached with its fixed size before loadAD, so it takes its slot while the
        // ad loads.
        bannerLayout.addView(bv, getUnifiedBannerLayoutParams(activity));
        if (bv != null) {
            bv.loadAD();
        }

    }

    /**
     * Returns the full screen width in pixels with a 6.4:1 aspect. A screen 1080 pixels wide gives
     * a height of 1080 / 6.4 = 168.75, rounded to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(((float) screenSize.x / (float) 6.4)));
    }

    /**
     * Releases both networks' banners without clearing the fields, so later calls still see the
     * old objects.
     */
    public void destroyAd() {

        if (bv != null) {
            bv.destroy();
        }

        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
        }

    }

    /**
     * Order 1 alternates starting with Pangolin. A stored value of 0 shows Pangolin and stores 2;
     * the next call sees 2, shows Tencent and stores 1; the call after that shows Pangolin again.
     * Order 2 is the mirror image and starts with Tencent. Orders 3 and 4 always use one network,
     * and any other order shows nothing.
     */
    public void showBannerAD(FrameLayout bannerContainer, Activity activity) {
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                int adTag = AD.getShareValue("BANNER");

                if (adTag == 0 || adTag == 1) {
                    // The turn is stored before the network flag is checked, so a disabled network
                    // still uses up its turn and the container keeps its old content.
                    AD.setShareValue("BANNER", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinBanner(bannerContainer, activity);
                } else {
                    AD.setShareValue("BANNER", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentBanner(bannerContainer, activity);
                }
                break;
            case 2:
                int ad2Tag = AD.getShareValue("BANNER");

                if (ad2Tag == 0 || ad2Tag == 2) {
                    AD.setShareValue("BANNER", 1);
                    if (AD.AD_Tencent_OFF)
                        showTencentBanner(bannerContainer, activity);
                } else {
                    AD.setShareValue("BANNER", 2);
                    if (AD.AD_JRTT_OFF)
                        showPangolinBanner(bannerContainer, activity);
                }
                break;
            //jrtt
            case 3:
                if (AD.AD_JRTT_OFF)
                    showPangolinBanner(bannerContainer, activity);
                break;
            //tencent
            case 4:
                if (AD.AD_Tencent_OFF)
                    showTencentBanner(bannerContainer, activity);
                break;
            default:
                break;
        }
    }

    /**
     * Releases only the Pangolin banner and clears its reference; the Tencent view is left to
     * destroyAd.
     */
    public void destroy() {
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
            mBannerTTAd = null;
        }
    }
}

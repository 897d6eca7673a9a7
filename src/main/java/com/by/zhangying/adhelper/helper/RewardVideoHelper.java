/*
 * Plays one rewarded video from either the ByteDance openadsdk or the Tencent qq.e SDK and reports
 * the end of the flow through OnRewardVideoListener. showVideoAd picks the network from
 * AD.AD_SHOW_ORDER; for the alternating orders it also uses a persisted "VIDEO" share value. It
 * then calls loadRewardVideoPangolin or loadRewardVideoTencent. Each loader shows the video as
 * soon as it is cached and calls onVideoClose when the ad closes or fails. When the chosen network
 * is switched off or the order is unknown, onVideoClose is called at once, so the caller can
 * resume without waiting on an ad. The shared instance keeps the pending ad objects that the SDK
 * callbacks read.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励视频广告创建类
 */
public class RewardVideoHelper {
    /**
     * The instance returned by create. It keeps the first Context passed in, and later Context
     * arguments are ignored.
     */
    private static RewardVideoHelper instance = null;
    private String TAG = "RewardVideoHelper";
    private final Context context;
    /**
     * Rebuilt on every ByteDance load.
     */
    private TTAdNative mTTAdNative;
    /**
     * Reset to false in onIdle and set true on the first progress callback, so onDownloadActive
     * logs once per download run.
     */
    private boolean mHasShowDownloadActive;
    /**
     * Set in onRewardVideoAdLoad and cleared right after showing. onRewardVideoCached depends on
     * the load callback having run first.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    //广点通激励视频广告
    private RewardVideoAD rewardVideoAD;

    public RewardVideoHelper(Context context) {
        this.context = context;
    }

    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The single end-of-flow signal. It fires on close, on error, or when no ad is shown because
     * the network is off.
     */
    public interface OnRewardVideoListener {
        void onVideoClose();
    }

    /**
     * 视频广告；共享值 1 表示腾讯，2 表示穿山甲
     */
    public void showVideoAd(Activity activity, OnRewardVideoListener listener) {
        // Order 1 alternates starting with ByteDance, order 2 alternates starting with Tencent,
        // and orders 3 and 4 each use one network. The share value is stored before the flag
        // check, so the rotation moves on even when the chosen network is off and the listener is
        // called instead.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // A value of 0 or 1 stores 2 and plays ByteDance; any other value stores 1 and
                // plays Tencent. Trace: 0 gives ByteDance, then 2 gives Tencent, then 1 gives
                // ByteDance again.
                int count = AD.getShareValue("VIDEO");
                if (count == 0 || count == 1) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener);
                    } else if (listener != null) {
                        listener.onVideoClose();
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, listener);
                    } else if (listener != null) {
                        listener.onVideoClose();
                    }
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) {
                    loadRewardVideoPangolin(activity, listener);
                } else if (listener != null) {
                    listener.onVideoClose();
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    loadRewardVideoTencent(activity, listener);
                } else if (listener != null) {
                    listener.onVideoClose();
                }
                break;
            case 2:
                // Mirrors order 1. A value of 0 or 2 stores 1 and plays Tencent; any other value
                // stores 2 and plays ByteDance.
                int countA = AD.getShareValue("VIDEO");
                if (countA == 0 || countA == 2) {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, listener);
                    } else if (listener != null) {
                        listener.onVideoClose();
                    }
                } else {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener);
                    } else if (listener != null) {
                        listener.onVideoClose();
                    }
                }
                break;
            default:
                // An unknown order still calls the listener, so the caller's flow continues.
                if (listener != null) {
                    listener.onVideoClose();
                }
                break;
        }
    }

    /**
     * 加载腾讯激励视频广告，缓存完成后立即展示
     */
    public void loadRewardVideoTencent(Activity activity, OnRewardVideoListener listener) {
        // Each call builds a new ad object with the helper's stored context.
        rewardVideoAD = new RewardVideoAD(context, AD.TENCENT_REWARD_VIDEO_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.e(TAG, "tencent onADLoad");
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
                // The ad is shown as soon as the video is cached, so loading and showing happen as
                // one step for the caller.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Log.e(TAG, "tencent onADShow");
            }


            @Override
            public void onADExpose() {
                Log.e(TAG, "tencent onADExpose");
            }

            @Override
            public void onReward() {
                Log.e(TAG, "tencent onReward");
            }


            @Override
            public void onADClick() {
                Log.e(TAG, "tencent onADClick");
            }


            @Override
            public void onVideoComplete() {
                Log.e(TAG, "tencent onVideoComplete");
            }


            @Override
            public void onADClose() {
                // Closing is the normal end of a played video and hands control back to the
                // caller.
                if (listener != null) {
                    listener.onVideoClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                Log.e(TAG, "tencent onError :" + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
                // A failure to load or play also ends the flow, so the caller is not left waiting.
                if (listener != null) {
                    listener.onVideoClose();
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * 加载穿山甲激励视频广告，缓存完成后立即展示
     */
    public void loadRewardVideoPangolin(Activity activity, OnRewardVideoListener listener) {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Asks the SDK manager for permissions first, then creates a fresh loader from the stored
        // context.
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTAdNative = ttAdManager.createAdNative(context);
        // The reward name, amount and user id are sent with the request. The portrait orientation
        // and the 1080x1920 image size describe the expected video.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_REWARD_VIDEO_ID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)//奖励的数量
                .setUserID(AD.devceid_id)//用户id
                .setOrientation(1)//期望视频播放的方向：竖屏
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
                // A load failure ends the flow through the listener.
                if (listener != null) {
                    listener.onVideoClose();
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Showing needs the ad stored by onRewardVideoAdLoad. Clearing the field
                // afterwards stops a second cached callback from showing the same ad again. If no
                // ad is stored, only a toast appears and the listener is not called.
                if (mttRewardVideoAd != null) {
                    //展示广告
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A toast tells the user the video is still loading; the ad is shown only when the
                // cached callback arrives.
                Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "pangolin onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                //设置视频广告展示的监听器
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "pangolin onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "pangolin onAdClose");
                        // Closing the video ends the flow for the caller.
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "pangolin onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "pangolin onVideoError");
                        // A playback error also ends the flow, so the caller can continue.
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward verification result is only logged; this class grants no
                        // reward itself.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "pangolin onSkippedVideo");
                    }
                });
                //设置下载的监听器
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Returning to idle clears the flag, so the next download logs its start
                        // again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.e(TAG, "pangolin onDownloadActive");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(TAG, "pangolin onInstalled");
                    }
                });

            }
        });
    }
}

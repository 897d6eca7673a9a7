// Stand-in for the Tencent ad SDK's RewardVideoAD (plain placeholder, no network).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A placeholder reward video: loadAD reports loaded and cached on the main thread after the call
 * returns; showAD reports show, reward, complete and close in that order.
 */
public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        listener.onADShow();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }
}

// Stand-in for the bytedance ad SDK's TTSplashAd (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A placeholder splash ad: its time is over 3 seconds after the interaction listener is set.
 */
public class TTSplashAd {

    private static final long SHOW_TIME = 3000;
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdTimeOver, SHOW_TIME);
    }

    /**
     * Never 4 (download): the placeholder is not a download ad.
     */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

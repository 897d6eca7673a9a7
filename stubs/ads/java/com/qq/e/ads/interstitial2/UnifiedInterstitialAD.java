// Stand-in for the Tencent ad SDK's UnifiedInterstitialAD (plain placeholder, no network).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A placeholder interstitial: loadAD reports onADReceive on the main thread after the call
 * returns; show reports that it opened, then that it closed.
 */
public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }

    public void show() {
        listener.onADOpened();
        listener.onADClosed();
    }
}

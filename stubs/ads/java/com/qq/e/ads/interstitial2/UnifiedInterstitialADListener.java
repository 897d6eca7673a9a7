// Stand-in for the Tencent ad SDK's UnifiedInterstitialADListener (plain placeholder, no network).
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADClosed();
}

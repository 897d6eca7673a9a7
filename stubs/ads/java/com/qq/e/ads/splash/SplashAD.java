// Stand-in for the Tencent ad SDK's SplashAD (plain placeholder, no network).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder splash ad: fetchAndShowIn shows, on the main thread after the call returns, a grey
 * block reading "广告 " and the slot id, reports onADPresent, and 3 seconds later onADDismissed.
 */
public class SplashAD {

    private static final long SHOW_TIME = 3000;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            TextView ad = new TextView(container.getContext());
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setGravity(Gravity.CENTER);
            ad.setText("广告 " + posId);
            container.addView(ad);
            listener.onADPresent();
            handler.postDelayed(listener::onADDismissed, SHOW_TIME);
        });
    }
}

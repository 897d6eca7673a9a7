// Stand-in for the Tencent ad SDK's UnifiedBannerView (plain placeholder, no network).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The banner view itself: loadAD shows, on the main thread after the call returns, a grey block
 * reading "广告 " and the slot id inside it and reports onADReceive.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The placeholder never refreshes.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView ad = new TextView(getContext());
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setGravity(Gravity.CENTER);
            ad.setText("广告 " + posId);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
        });
    }

    /**
     * The placeholder has no extra data.
     */
    public Map<String, Object> getExt() {
        return null;
    }

    public void destroy() {
    }
}

// Stand-in for the Tencent ad SDK's NativeExpressAD (plain placeholder, no network).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Feed ad loader. Every load answers, on the main thread after the call returns, with one
 * placeholder NativeExpressADView.
 */
public class NativeExpressAD {

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * The size is dropped here, while the real SDK lays out its ad views by it.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * Unlike the real SDK, this stub never reports onNoAD.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(
                Collections.singletonList(new NativeExpressADView(context, posId, listener))));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}

// Stand-in for the bytedance ad SDK's TTNativeExpressAd (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A placeholder express (banner, feed or interstitial) ad: render reports its view at once.
 */
public class TTNativeExpressAd {

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }

    /**
     * Interstitial: reports that it opened, then that it closed.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return null;
    }

    /**
     * Never 4 (download): the placeholder is not a download ad.
     */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Listener of an interstitial express ad.
     */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}

// Stand-in for the bytedance ad SDK's TTAdSdk (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * SDK entry: getAdManager returns null until init has run.
 */
public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, String appId) {
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

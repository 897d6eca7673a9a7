// Stand-in for the bytedance ad SDK's TTAppDownloadListener (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

/**
 * Progress of a download-type ad. The placeholder ads are never download ads, so it is not called.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}

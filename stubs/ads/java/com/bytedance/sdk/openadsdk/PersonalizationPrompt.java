// Stand-in for the bytedance ad SDK's PersonalizationPrompt (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

/**
 * Passed to a custom dislike dialog; the placeholder ads have none.
 */
public class PersonalizationPrompt {
}

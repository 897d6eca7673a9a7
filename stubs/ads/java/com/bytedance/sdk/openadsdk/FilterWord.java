// Stand-in for the bytedance ad SDK's FilterWord (plain placeholder, no network).
package com.bytedance.sdk.openadsdk;

/**
 * A dislike reason shown by a custom dislike dialog.
 */
public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

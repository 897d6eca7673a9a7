package com.by.zhangying.adhelper.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的入口：init 之后 get 才有值
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 用 AD.JRTT_APP_ID 初始化穿山甲 SDK，需在 setID 之后调用
     */
    public static void init(Context context) {
        TTAdSdk.init(context, AD.JRTT_APP_ID);
    }
}

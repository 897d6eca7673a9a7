/*
 * Keeps the application context in a static field for code that has no context of its own, then
 * starts the ad library with the switches, show order and ID from Constants.
 */
package com.branolia.boss.ad.application;

import android.app.Application;
import android.content.Context;

import com.by.zhangying.adhelper.ADHelper;
import com.branolia.boss.ad.util.Constants;

/**
 * 作用：应用入口，保存全局上下文并初始化广告
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
    }
}

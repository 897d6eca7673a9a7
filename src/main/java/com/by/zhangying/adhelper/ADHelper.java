/*
 * Sets up two ad SDKs from one dash-separated ID string, then hands each ad format to its own
 * helper class. init creates the application-wide instance and writes the IDs and the on/off and
 * order flags into static fields of AD. Only after that does it start the SDKs, because the
 * Tencent SDK is given AD.TENCENT_APP_ID, which setID has just filled. Every show and destroy
 * method passes the stored application context to a helper's create method. The static listener is
 * shared with SplashJrttActivity, which reads it when that activity is constructed.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.BannerHelper;
import com.by.zhangying.adhelper.helper.CoopenHelper;
import com.by.zhangying.adhelper.helper.InformationFlowHelper;
import com.by.zhangying.adhelper.helper.InformationLeftFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.helper.ScreenHelper;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class ADHelper {

    private final Context mContext;
    /**
     * Stays null until createPageFactory or init runs, so getInstance returns null before either
     * has been called.
     */
    private static ADHelper helper = null;
    //所有的id集合
    private static List<String> mListID = new ArrayList<>();

    public ADHelper(Context context) {
        // The application context is kept rather than the one passed in, so the long-lived static
        // instance does not keep an Activity alive. The same context is handed to SharedPreUtils
        // for its later use.
        this.mContext = context.getApplicationContext();
        SharedPreUtils.mContext = mContext;
        GlobalSetting.setChannel(9);
    }

    /**
     * @param context 上下文
     */
    public static void init(Context context, boolean JRTT_OFF, boolean TENCENT_OFF, int ORDER, String allIdCovert) {
        createPageFactory(context);
        // allIdCovert is split on "-" and must give at least 14 fields, because setID reads
        // indices 0 to 13. A second init replaces the first set.
        mListID.clear();
        for (String s : allIdCovert.split("-")) {
            mListID.add(s);
        }
        AD.AD_SHOW_ORDER = ORDER;
        AD.AD_JRTT_OFF = JRTT_OFF;
        AD.AD_Tencent_OFF = TENCENT_OFF;
        //初始化id
        setID();
        // SDK start-up comes after setID because the Tencent call below passes AD.TENCENT_APP_ID,
        // which is only set by then.
        TTAdManagerHolder.init(context);
        GDTADManager.getInstance().initWith(context, AD.TENCENT_APP_ID);
    }

    /**
     * 单例方法
     */
    public synchronized static ADHelper getInstance() {
        return helper;
    }

    public synchronized static ADHelper createPageFactory(Context context) {
        if (helper == null) {
            helper = new ADHelper(context);
        }
        return helper;
    }

    /**
     * 信息流广告
     */
    public void showInfoAD(Activity activity, FrameLayout frameAd, int yOffset) {
        InformationFlowHelper.create(mContext).showInfoAd(frameAd, yOffset, activity);
    }

    /**
     * 消除信息流广告
     */
    public void destroyInfoAD() {
        InformationFlowHelper.create(mContext).destroy();
    }

    /**
     * banner广告
     */
    public void showBannerAD(Activity activity, FrameLayout frameAd) {
        BannerHelper.create(mContext).showBannerAD(frameAd, activity);
    }

    /**
     * 消除banner广告
     */
    public void destroyBannerAD() {
        BannerHelper.create(mContext).destroy();
    }

    /**
     * 激励视频
     */
    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        RewardVideoHelper.create(mContext).showVideoAd(activity, listener);
    }

    public void showLeftInfoAD(Activity activity, FrameLayout frameAd, int yOffset) {
        InformationLeftFlowHelper.create(mContext).showInfoLeftAd(frameAd, activity, yOffset);
    }

    public void showScreenAD(Activity activity) {
        ScreenHelper.create(mContext).showScreenAD(activity);
    }


    /**
     * 开屏广告回调接口
     */
    public interface OnCoopenListener {
        void onCoopenClose();
    }

    /**
     * 开屏广告回调接口
     */
    public static OnCoopenListener listener;

    public void showCoopenAD(Activity activity, OnCoopenListener listener) {
        // Stored statically before delegating because SplashJrttActivity copies ADHelper.listener
        // into its own field when the activity object is created. A later call replaces the
        // listener only for splash activities created afterwards.
        ADHelper.listener = listener;
        CoopenHelper.create(mContext).showCoopenAD(activity, listener);
    }

    /**
     * Copies the list into AD by fixed position: entries 0 to 6 are the Tencent IDs and 7 to 13
     * the JRTT IDs, each group in the order app, coopen, banner, screen, reward video, info flow,
     * left info flow. With fewer than 14 entries, get throws IndexOutOfBoundsException part way
     * through, leaving the earlier fields already set.
     */
    public static void setID() {
        AD.TENCENT_APP_ID = mListID.get(0);
        AD.TENCENT_COOPEN_ID = mListID.get(1);
        AD.TENCENT_BANNER_ID = mListID.get(2);
        AD.Tencent_SCREEN_ID = mListID.get(3);
        AD.TENCENT_REWARD_VIDEO_ID = mListID.get(4);
        AD.TENCENT_INFO_FLOW_ID = mListID.get(5);
        AD.TENCENT_INFO_FLOW_LEFT_ID = mListID.get(6);
        AD.JRTT_APP_ID = mListID.get(7);
        AD.JRTT_COOPEN_ID = mListID.get(8);
        AD.JRTT_BANNER_ID = mListID.get(9);
        AD.JRTT_SCREEN_ID = mListID.get(10);
        AD.JRTT_REWARD_VIDEO_ID = mListID.get(11);
        AD.JRTT_INFO_FLOW_ID = mListID.get(12);
        AD.JRTT_INFO_FLOW_LEFT_ID = mListID.get(13);
    }
}

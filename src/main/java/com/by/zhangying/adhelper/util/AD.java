/*
 * Holds the ad configuration in mutable static fields shared by the helpers: the display order,
 * the two network flags and each network's slot ids, all read at the moment an ad is requested. It
 * also converts between dp and px using the display density and records in SharedPreUtils which
 * network took the last turn for each ad kind.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 广告设置：ADHelper.init/setID 填入的开关、顺序和各广告位 id，以及尺寸换算和轮换记录
 */
public class AD {

    /**
     * 1、2 两家轮换（1 先穿山甲，2 先腾讯），3 只用穿山甲，4 只用腾讯，其他不展示
     */
    public static int AD_SHOW_ORDER;
    //穿山甲（头条）开关
    public static boolean AD_JRTT_OFF;
    //腾讯开关
    public static boolean AD_Tencent_OFF;

    //腾讯
    public static String TENCENT_APP_ID = "";
    public static String TENCENT_COOPEN_ID = "";
    public static String TENCENT_BANNER_ID = "";
    public static String Tencent_SCREEN_ID = "";
    public static String TENCENT_REWARD_VIDEO_ID = "";
    public static String TENCENT_INFO_FLOW_ID = "";
    public static String TENCENT_INFO_FLOW_LEFT_ID = "";

    //穿山甲（头条）
    public static String JRTT_APP_ID = "";
    public static String JRTT_COOPEN_ID = "";
    public static String JRTT_BANNER_ID = "";
    public static String JRTT_SCREEN_ID = "";
    public static String JRTT_REWARD_VIDEO_ID = "";
    public static String JRTT_INFO_FLOW_ID = "";
    public static String JRTT_INFO_FLOW_LEFT_ID = "";

    //激励视频的用户id
    public static String devceid_id = "";

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, cast to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度，单位 px
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度，单位 px
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 某类广告上次轮到谁（1 腾讯，2 穿山甲），从未保存时为 0
     */
    public static int getShareValue(String key) {
        // The default of 0 is what showScreenAD treats as the first turn in either rotating order.
        return SharedPreUtils.getInstance().getInt(key, 0);
    }

    public static void setShareValue(String key, int value) {
        // showScreenAD writes this before it checks the network flag, so the turn advances even
        // when nothing is shown.
        SharedPreUtils.getInstance().putInt(key, value);
    }
}

/*
 * Static ad configuration: placement ID strings for two ad networks (type codes 0 and 1), app IDs,
 * page addresses, and switches read at runtime. Several IDs and every switch are non-final, so
 * other code can reassign them while the app runs. getID joins the app and placement IDs into one
 * string.
 */
package com.branolia.boss.ad.util;

/**
 * 作用：
 * 广告相关的ID与配置
 */

public class Constants {

    //广告相关的类型
    public static final int JRTT = 0;//穿山甲
    public static final int Tencent = 1;//广点通
    //腾讯
    public final static String TencentAppId = "YOUR_TENCENT_APP_ID";     //广点通的APPID
    public final static String Tencent_COOPEN_ID = "1001712907984182";  //开屏广告posID
    public final static String Tencent_Banner_ID = "0";  //banner条posID
    public final static String Tencent_SCREEN_ID = "0";  //插屏posID
    public final static String Tencent_VIDEO_ID = "3011117967783155";  //视频posID
    /**
     * Unlike its neighbours, this ID is not final; getID reads whatever value it holds when
     * called.
     */
    public static String Tencent_INFO_FLOW_ID = "1071718967780177";  //feed信息流posID
    public final static String Tencent_INFO_FLOW_LEFT_ID = "1071718967780177";  //feed信息流posID: 左边的量
    //穿山甲
    public final static String JRTT_APP_ID = "YOUR_JRTT_APP_ID";
    /**
     * Every ID in this group is reassignable at runtime.
     */
    public static String JRTT_COOPEN_ID = "887417890";  //开屏广告posID
    public static String JRTT_BANNER_ID = "0";  //banner条posID
    public static String JRTT_SCREEN_ID = "0";  //插屏posID
    public static String JRTT_VIDEO_ID = "945712503";  //视频posID
    public static String JRTT_INFO_FLOW_ID = "945712506";  //feed信息流posID
    public static String JRTT_INFO_FLOW_LEFT_ID = "945712506";  //feed信息流左边的量


    public final static String APPID = "YOUR_APPID";
    public final static String VIDEO = "video";
    public static final String Url_YinSi = "https://short.example/1234567890";

    public static final String Url_User_XieYi = "http://i7q.cn/5PM5kd";

    public static final String Url_TUIA = "https://engine.raisinsta.com/index/activity?appKey=YOUR_APP_KEY&adslotId=260820";
    public static String NEWS_URL = "http://news.example/toutiao/index"; //新闻接口地址


    public static boolean AD_JRTT_NEWS = false; //是否用穿山甲信息流
    public static String YMD = "15/01/2021";
    public static boolean AD_JRTT_OFF = true; //是否展示穿山甲开启广告
    public static boolean AD_Tencent_OFF = true; //是否展示广点通开启广告
    /**
     * Read by ClipActivity.initListView: 1 inserts up to six ads alternating types 1 and 2, 3 up
     * to three type-2 ads, 4 up to three type-1 ads, and any other value inserts none.
     */
    public static int AD_SHOW_ORDER = 1; //广告的排列方式
    /**
     * This is a preference key, not a flag; UserPolicyDialog stores true under it when the user
     * agrees.
     */
    public static String IS_FIRST_START = "IS_FIRST_START";//是否第一次启动APP

    /**
     * Joins fourteen values with '-' in a fixed order and escapes none of them, so splitting on
     * '-' recovers them only while no value contains a dash.
     */
    public static String getID() {
        return TencentAppId + "-" +
                Tencent_COOPEN_ID + "-" +
                Tencent_Banner_ID + "-" +
                Tencent_SCREEN_ID + "-" +
                Tencent_VIDEO_ID + "-" +
                Tencent_INFO_FLOW_ID + "-" +
                Tencent_INFO_FLOW_LEFT_ID + "-" +
                JRTT_APP_ID + "-" +
                JRTT_COOPEN_ID + "-" +
                JRTT_BANNER_ID + "-" +
                JRTT_SCREEN_ID + "-" +
                JRTT_VIDEO_ID + "-" +
                JRTT_INFO_FLOW_ID + "-" +
                JRTT_INFO_FLOW_LEFT_ID;
    }


}

/*
 * Static helpers: screen width and px-to-dp conversion from display metrics, readable byte sizes,
 * a check against the fixed date in Constants, and the app's version name.
 */
package com.branolia.boss.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作用：屏幕、文件大小、日期与版本工具类
 */
public class Tool {

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 100 px at density 3 gives 33.33 + 0.5,
        // cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 文件大小转为可读文字，如 512B、1.5KB、2.3MB、1.1GB
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below it or GB is reached: 1572864 becomes 1536, then
        // 1.5, shown as 1.5MB. Sizes under 1024 keep the raw byte count.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + "B" : new DecimalFormat("0.0").format(value) + units[unit];
    }

    /**
     * 今天是否已过 Constants.YMD（dd/MM/yyyy）
     */
    public static boolean isDatePass() {
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(Constants.YMD);
            // The date parses to its midnight, so this is already true during that day; an
            // unparseable date gives false.
            return new Date().after(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用的版本名
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Starts a full-screen splash ad by launching either the Pangolin or the Tencent splash activity.
 * It chooses the network the same way the banner helper does, but keeps its turn in a stored
 * "COOPEN" value. When no splash activity is started, because the chosen network's flag is off or
 * the show order is not 1 to 4, it calls the listener's onCoopenClose at once. The caller can then
 * carry on as if a splash had ended.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.util.AD;

public class CoopenHelper {


    /**
     * One instance for the whole process; the context from the first create call is the one kept.
     */
    private static CoopenHelper instance = null;
    private final Context context;

    public CoopenHelper(Context context) {
        this.context = context;
    }

    public static CoopenHelper create(Context context) {
        if (instance == null) {
            synchronized (BannerHelper.class) {
                if (instance == null) {
                    instance = new CoopenHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Order 1 alternates starting with Pangolin: a stored 0 or 1 launches Pangolin and stores 2.
     * Order 2 alternates starting with Tencent, and orders 3 and 4 fix one network. A null
     * listener is allowed and simply gets no close callback.
     */
    public void showCoopenAD(Activity activity, ADHelper.OnCoopenListener coopenListener) {

        switch (AD.AD_SHOW_ORDER) {
            case 1:
                int adTag = AD.getShareValue("COOPEN");

                if (adTag == 0 || adTag == 1) {
                    // The turn is flipped even when the chosen network is off, so the next launch
                    // tries the other network.
                    AD.setShareValue("COOPEN", 2);
                    if (AD.AD_JRTT_OFF) {
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else {
                        if (coopenListener != null)
                            coopenListener.onCoopenClose();
                    }
                } else {
                    AD.setShareValue("COOPEN", 1);
                    if (AD.AD_Tencent_OFF) {
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else {
                        if (coopenListener != null)
                            coopenListener.onCoopenClose();
                    }
                }
                break;
            case 2:
                int ad2Tag = AD.getShareValue("COOPEN");

                if (ad2Tag == 0 || ad2Tag == 2) {
                    AD.setShareValue("COOPEN", 1);
                    if (AD.AD_Tencent_OFF) {
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else {
                        if (coopenListener != null)
                            coopenListener.onCoopenClose();
                    }
                } else {
                    AD.setShareValue("COOPEN", 2);
                    if (AD.AD_JRTT_OFF) {
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else {
                        if (coopenListener != null)
                            coopenListener.onCoopenClose();
                    }
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) {
                    activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                } else {
                    if (coopenListener != null)
                        coopenListener.onCoopenClose();
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF)
                    activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                else {
                    if (coopenListener != null)
                        coopenListener.onCoopenClose();
                }
                break;
            // An unknown order shows nothing but still reports closing; the banner and information
            // flow helpers do nothing in this case.
            default:
                if (coopenListener != null)
                    coopenListener.onCoopenClose();
                break;
        }
    }
}

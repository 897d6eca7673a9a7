// Stand-in for the Tencent ad SDK's GDTADManager (plain placeholder, no network).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    public static GDTADManager getInstance() {
        return instance;
    }

    /**
     * The stand-in has nothing to start.
     */
    public void initWith(Context context, String appId) {
    }
}

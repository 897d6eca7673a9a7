// Stand-in for the Tencent ad SDK's GlobalSetting (plain placeholder, no network).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}

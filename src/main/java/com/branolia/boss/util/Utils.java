/*
 * Returns the two work folders under the external storage root, creating each one on every call
 * before returning it.
 */
package com.branolia.boss.util;

import android.os.Environment;

import java.io.File;

/**
 * 作用：作品存放目录
 */
public class Utils {

    /**
     * 录屏作品目录，不存在时创建
     */
    public static File getSavingDir() {
        return getDir("ScreenRecorder");
    }

    /**
     * 剪辑（拼接）作品目录，与拼接输出的 Screenshots 相同
     */
    public static File getClipDir() {
        return getDir("Screenshots");
    }

    private static File getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // For a folder that already exists mkdirs does nothing, so repeated calls just return the
        // same path.
        dir.mkdirs();
        return dir;
    }
}

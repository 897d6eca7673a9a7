/*
 * Holds a video file together with a checked flag, as a plain mutable pair read and written
 * through getters and setters.
 */
package com.branolia.boss.entity;

import java.io.File;

/**
 * 视频文件及其选中状态
 */
public class Video {
    private File file;
    private boolean check;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Holds one int ad slot type, set and read through plain accessors.
 */
package com.branolia.boss.ad.entity;

/**
 * 列表中的广告位：1 穿山甲，2 广点通
 */
public class AdType {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

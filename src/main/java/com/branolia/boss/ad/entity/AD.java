package com.branolia.boss.ad.entity;

/**
 * 广告开关的返回数据，OnADListener 成功时回传其 DataBean
 */
public class AD {
    public static class DataBean {
    }
}

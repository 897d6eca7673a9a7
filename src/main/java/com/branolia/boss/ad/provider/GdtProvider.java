package com.branolia.boss.ad.provider;

import android.support.v4.content.FileProvider;

/**
 * 广点通
 */
public class GdtProvider extends FileProvider {
}

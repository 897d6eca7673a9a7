// Stand-in for android-gif-drawable's native GIF decoder (GifViewUtils loads it), which can't load on the JVM.
package com.branolia.boss.device;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reports every GIF source as not a GIF, so GifImageView falls back to plain ImageView behaviour
 * (its src and background are set as ordinary drawables).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}

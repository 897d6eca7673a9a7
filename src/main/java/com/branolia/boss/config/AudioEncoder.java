/*
 * Encoder whose MediaFormat comes from an AudioEncodeConfig; the config's codec name goes to
 * BaseEncoder.
 */
package com.branolia.boss.config;

import android.media.MediaFormat;

public class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}

package com.branolia.boss.config;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * What the screen track is encoded with. width x height is also the size of the virtual display.
 */
public class VideoEncodeConfig {
    final int width;
    final int height;
    final int bitRate;
    final int frameRate;
    /** Seconds between key frames. */
    final int iFrameInterval;
    /** Null picks the first encoder of mimeType. */
    final String codecName;
    final String mimeType;

    public VideoEncodeConfig(int width, int height, int bitRate, int frameRate, int iFrameInterval, String codecName, String mimeType) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // Frames come in through the codec's input surface.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        return format;
    }
}

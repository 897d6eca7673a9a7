package com.branolia.boss.config;

import android.media.MediaFormat;

/**
 * What the microphone track is encoded with: AudioEncoder takes its whole MediaFormat from here.
 */
public class AudioEncodeConfig {
    /** Null picks the first encoder of mimeType. */
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;
    /** AAC profile, e.g. MediaCodecInfo.CodecProfileLevel.AACObjectLC. */
    final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}

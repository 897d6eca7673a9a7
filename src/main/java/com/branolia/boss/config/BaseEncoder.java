package com.branolia.boss.config;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * An encoder on one MediaCodec in asynchronous mode: its events arrive on the looper of the thread
 * that called prepare. Codec events go to the callback when it is a {@link BaseEncoder.Callback};
 * codec errors go to {@link Encoder.Callback#onError}.
 */
public abstract class BaseEncoder implements Encoder {
    private final String mCodecName;
    private MediaCodec mEncoder;
    private Encoder.Callback mCallback;

    /**
     * @param codecName the codec to create, or null to take the first encoder of the format's MIME
     *                  type
     */
    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    @Override
    public void setCallback(Encoder.Callback callback) {
        mCallback = callback;
    }

    /**
     * Creates, configures and starts the codec. The callback is set before configure, which puts
     * the codec in asynchronous mode.
     */
    @Override
    public void prepare() throws IOException {
        MediaFormat format = createMediaFormat();
        if (mCodecName != null) {
            mEncoder = MediaCodec.createByCodecName(mCodecName);
        } else {
            mEncoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        }
        mEncoder.setCallback(mCodecCallback);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        onEncoderConfigured(mEncoder);
        mEncoder.start();
    }

    /**
     * Runs between configure and start (a surface encoder creates its input surface here).
     */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    protected abstract MediaFormat createMediaFormat();

    /**
     * The codec, null before prepare and after release.
     */
    MediaCodec getEncoder() {
        return mEncoder;
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }

    private final MediaCodec.Callback mCodecCallback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            if (mCallback instanceof Callback) {
                ((Callback) mCallback).onInputBufferAvailable(BaseEncoder.this, index);
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            if (mCallback instanceof Callback) {
                ((Callback) mCallback).onOutputBufferAvailable(BaseEncoder.this, index, info);
            }
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            if (mCallback != null) {
                mCallback.onError(BaseEncoder.this, e);
            }
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            if (mCallback instanceof Callback) {
                ((Callback) mCallback).onOutputFormatChanged(BaseEncoder.this, format);
            }
        }
    };

    /**
     * The codec's events, handed on with the encoder they came from.
     */
    abstract static class Callback implements Encoder.Callback {
        void onInputBufferAvailable(BaseEncoder encoder, int index) {
        }

        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
        }

        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
        }
    }
}

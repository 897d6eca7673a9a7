package com.branolia.boss.config;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * Reads 16-bit PCM from the microphone into the AudioEncoder's input buffers, on the main thread
 * like the codec's events. A buffer is filled when the samples for it have been captured (timed
 * from the start), so reads don't hold up the main thread. Timestamps count the samples read. The AudioEncoder's other events go to the
 * callback as they are.
 */
class MicRecorder implements Encoder {
    /** At most this many bytes per input buffer. */
    private static final int CHUNK = 2048;

    private final AudioEncoder mEncoder;
    private final int mSampleRate;
    private final int mChannelCount;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Integer> mFreeInputs = new LinkedList<>();
    private AudioRecord mMic;
    private BaseEncoder.Callback mCallback;
    private long mStartMs;
    private long mStartUs;
    /** Samples per channel read so far. */
    private long mFrames;
    private boolean mFeedPosted;
    private boolean mEos;
    private boolean mEosQueued;

    MicRecorder(AudioEncodeConfig config) {
        mEncoder = new AudioEncoder(config);
        mSampleRate = config.sampleRate;
        mChannelCount = config.channelCount;
    }

    /**
     * @param callback a BaseEncoder.Callback; its encoder is the AudioEncoder
     */
    @Override
    public void setCallback(Encoder.Callback callback) {
        mCallback = (BaseEncoder.Callback) callback;
    }

    @Override
    public void prepare() throws IOException {
        int channelConfig = mChannelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mMic = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK) * 2);
        if (mMic.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("AudioRecord not initialized");
        }
        mEncoder.setCallback(mEncoderCallback);
        mEncoder.prepare();
        mMic.startRecording();
        mStartMs = SystemClock.uptimeMillis();
        // uptimeMillis runs on CLOCK_MONOTONIC, the clock of the screen's frame timestamps.
        mStartUs = mStartMs * 1000;
    }

    /**
     * Queues an empty end-of-stream buffer, now or as soon as an input buffer is free.
     */
    void signalEndOfStream() {
        mEos = true;
        mHandler.removeCallbacks(mFeed);
        mFeedPosted = false;
        if (!mFreeInputs.isEmpty()) {
            queueEos(mFreeInputs.poll());
        }
    }

    private void queueEos(int index) {
        mEosQueued = true;
        mEncoder.getEncoder().queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    private long presentationTimeUs() {
        return mStartUs + mFrames * 1000000L / mSampleRate;
    }

    /** Posts the next read for when its samples are captured. */
    private void postFeed() {
        if (mFeedPosted || mFreeInputs.isEmpty()) {
            return;
        }
        mFeedPosted = true;
        mHandler.postAtTime(mFeed, mStartMs + mFrames * 1000 / mSampleRate);
    }

    private final Runnable mFeed = new Runnable() {
        @Override
        public void run() {
            mFeedPosted = false;
            int index = mFreeInputs.poll();
            MediaCodec codec = mEncoder.getEncoder();
            ByteBuffer buffer = codec.getInputBuffer(index);
            int read = mMic.read(buffer, Math.min(buffer.remaining(), CHUNK));
            if (read < 0) {
                mCallback.onError(mEncoder, new IOException("AudioRecord read error " + read));
                return;
            }
            codec.queueInputBuffer(index, 0, read, presentationTimeUs(), 0);
            mFrames += read / (2 * mChannelCount);
            postFeed();
        }
    };

    private final BaseEncoder.Callback mEncoderCallback = new BaseEncoder.Callback() {
        @Override
        void onInputBufferAvailable(BaseEncoder encoder, int index) {
            // Nothing more after the end of stream or once released.
            if (mEosQueued || mMic == null) {
                return;
            }
            if (mEos) {
                queueEos(index);
                return;
            }
            mFreeInputs.add(index);
            postFeed();
        }

        @Override
        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
            mCallback.onOutputFormatChanged(encoder, format);
        }

        @Override
        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
            mCallback.onOutputBufferAvailable(encoder, index, info);
        }

        @Override
        public void onError(Encoder encoder, Exception exception) {
            mCallback.onError(encoder, exception);
        }
    };

    @Override
    public void stop() {
        mHandler.removeCallbacks(mFeed);
        if (mMic != null) {
            mMic.stop();
        }
        mEncoder.stop();
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mFeed);
        if (mMic != null) {
            mMic.release();
            mMic = null;
        }
        mEncoder.release();
    }
}

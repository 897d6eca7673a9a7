package com.branolia.boss.config;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen shown by a MediaProjection into one MP4: the projection's virtual display
 * draws on the video encoder's input surface, and MediaMuxer writes the video track and, when an
 * audio config is given, the microphone track. Runs on the main thread (start and quit there; the
 * codecs' events come there too). The end, clean or not, is reported once through the callback,
 * after the muxer is stopped and the codecs, the display and the projection are released.
 */
public class ScreenRecorder {
    private final int mWidth;
    private final int mHeight;
    private final int mDpi;
    private final String mDstPath;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaProjection mProjection;
    private VideoEncoder mVideoEncoder;
    private MicRecorder mAudioEncoder;
    private MediaMuxer mMuxer;
    private VirtualDisplay mVirtualDisplay;
    private Callback mCallback;
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean mMuxerStarted;
    private boolean mVideoEos;
    private boolean mAudioEos;
    private boolean mQuitting;
    private boolean mFinished;

    /**
     * @param audio null records no sound
     */
    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, int dpi, MediaProjection projection, String dstPath) {
        mWidth = video.width;
        mHeight = video.height;
        mDpi = dpi;
        mProjection = projection;
        mDstPath = dstPath;
        mVideoEncoder = new VideoEncoder(video);
        mAudioEncoder = audio == null ? null : new MicRecorder(audio);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public String getSavedPath() {
        return mDstPath;
    }

    /**
     * Starts recording. A failure here is reported through the callback before this returns.
     */
    public void start() {
        try {
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mVideoEncoder.setCallback(mEncoderCallback);
            mVideoEncoder.prepare();
            if (mAudioEncoder != null) {
                mAudioEncoder.setCallback(mEncoderCallback);
                mAudioEncoder.prepare();
            }
            // Android 14 refuses createVirtualDisplay before a callback is registered.
            mProjection.registerCallback(mProjectionCallback, mHandler);
            mVirtualDisplay = mProjection.createVirtualDisplay("ScreenRecorder-display", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mVideoEncoder.getInputSurface(), null, null);
        } catch (IOException | RuntimeException e) {
            finish(e);
        }
    }

    /**
     * Ends the input of both tracks; the recording finishes once both encoders have put out their
     * end of stream. Calls after the first do nothing.
     */
    public void quit() {
        if (mQuitting || mFinished) {
            return;
        }
        mQuitting = true;
        mVideoEncoder.getEncoder().signalEndOfInputStream();
        if (mAudioEncoder != null) {
            mAudioEncoder.signalEndOfStream();
        }
    }

    private void addTrack(BaseEncoder encoder, MediaFormat format) {
        if (encoder == mVideoEncoder) {
            mVideoTrack = mMuxer.addTrack(format);
        } else {
            mAudioTrack = mMuxer.addTrack(format);
        }
        if (mVideoTrack >= 0 && (mAudioEncoder == null || mAudioTrack >= 0)) {
            mMuxer.start();
            mMuxerStarted = true;
        }
    }

    private void writeSample(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
        MediaCodec codec = encoder.getEncoder();
        boolean video = encoder == mVideoEncoder;
        // Codec config data travels in the track's format, not as a sample. Samples that come
        // before the muxer starts (before both formats are known) are dropped.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && mMuxerStarted) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            mMuxer.writeSampleData(video ? mVideoTrack : mAudioTrack, buffer, info);
        }
        codec.releaseOutputBuffer(index, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            if (video) {
                mVideoEos = true;
            } else {
                mAudioEos = true;
            }
            if (mVideoEos && (mAudioEncoder == null || mAudioEos)) {
                finish(null);
            }
        }
    }

    /**
     * Stops and releases everything once, then reports. On an error the codecs are released
     * without a stop; a muxer that started is stopped either way.
     */
    private void finish(Throwable error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (error == null) {
            mVideoEncoder.stop();
            if (mAudioEncoder != null) {
                mAudioEncoder.stop();
            }
        }
        mVideoEncoder.release();
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
        }
        if (mMuxer != null) {
            if (mMuxerStarted) {
                try {
                    mMuxer.stop();
                } catch (IllegalStateException e) {
                    if (error == null) {
                        error = e;
                    }
                }
            }
            mMuxer.release();
            mMuxer = null;
        }
        if (mProjection != null) {
            mProjection.unregisterCallback(mProjectionCallback);
            mProjection.stop();
            mProjection = null;
        }
        if (mCallback != null) {
            mCallback.onStop(error);
        }
    }

    /** Events still queued when the recording has finished are dropped. */
    private final BaseEncoder.Callback mEncoderCallback = new BaseEncoder.Callback() {
        @Override
        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
            if (mFinished) {
                return;
            }
            try {
                addTrack(encoder, format);
            } catch (RuntimeException e) {
                finish(e);
            }
        }

        @Override
        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
            if (mFinished) {
                return;
            }
            try {
                writeSample(encoder, index, info);
            } catch (RuntimeException e) {
                finish(e);
            }
        }

        @Override
        public void onError(Encoder encoder, Exception exception) {
            finish(exception);
        }
    };

    /** The system (or the user through it) ended the projection. */
    private final MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            quit();
        }
    };

    public interface Callback {
        /**
         * @param error null when the file is complete
         */
        void onStop(Throwable error);
    }
}

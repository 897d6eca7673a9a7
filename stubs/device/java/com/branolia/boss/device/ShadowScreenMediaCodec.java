// Stand-in for the device's surface-input encoder and the screen that draws on its surface (Robolectric's MediaCodec has neither).
package com.branolia.boss.device;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's pass-through MediaCodec (asynchronous mode, where one input buffer goes round),
 * plus: createInputSurface returns a real Surface, signalEndOfInputStream queues an empty
 * end-of-stream input buffer, {@link #drawFrame} queues bytes as one frame drawn on the last
 * input surface created, and {@link #failEncoder} makes that encoder fail. An input buffer is free
 * again once the previous output buffer is released, i.e. after the main looper is idled.
 */
@Implements(MediaCodec.class)
public class ShadowScreenMediaCodec extends ShadowMediaCodec {
    /** The codec whose input surface the screen draws on; null when none or released. */
    private static ShadowScreenMediaCodec sScreenCodec;

    @RealObject
    private MediaCodec mRealCodec;
    /** The input buffer the client may queue, or -1. */
    private int mFreeInput = -1;
    private boolean mPendingEos;

    /**
     * Queues the frame's bytes on the screen's encoder, stamped with the uptime clock.
     *
     * @throws IllegalStateException when no surface encoder exists or its input buffer is not free
     */
    public static void drawFrame(byte[] frame) {
        if (sScreenCodec == null) {
            throw new IllegalStateException("No input surface to draw on");
        }
        sScreenCodec.queue(frame, 0);
    }

    /**
     * Makes the screen's encoder report an error, as a device codec does: its callback's onError
     * runs when the main looper is idled.
     */
    public static void failEncoder() {
        MediaCodec.CodecException error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "encoder failed"));
        // EVENT_CALLBACK (1) with CB_ERROR (3), as the native codec posts it.
        ReflectionHelpers.callInstanceMethod(MediaCodec.class, sScreenCodec.mRealCodec, "postEventFromNative",
                ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, error));
    }

    private void queue(byte[] bytes, int flags) {
        if (mFreeInput < 0) {
            throw new IllegalStateException("No free input buffer: idle the main looper first");
        }
        int index = mFreeInput;
        mFreeInput = -1;
        ByteBuffer buffer = mRealCodec.getInputBuffer(index);
        buffer.put(bytes);
        mRealCodec.queueInputBuffer(index, 0, bytes.length, SystemClock.uptimeMillis() * 1000, flags);
    }

    @Implementation
    protected Surface createInputSurface() {
        sScreenCodec = this;
        return new Surface(new SurfaceTexture(0));
    }

    @Implementation
    protected void signalEndOfInputStream() {
        if (mFreeInput >= 0) {
            queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else {
            mPendingEos = true;
        }
    }

    @Override
    @Implementation
    protected void native_start() {
        super.native_start();
        // In asynchronous mode the start hands out input buffer 0.
        mFreeInput = 0;
    }

    @Override
    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        onInputFree(index);
    }

    @Override
    @Implementation
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        super.releaseOutputBuffer(index, renderTimestampNs);
        onInputFree(index);
    }

    /** Releasing output buffer i hands input buffer i back to the client. */
    private void onInputFree(int index) {
        mFreeInput = index;
        if (mPendingEos) {
            mPendingEos = false;
            queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Implementation
    protected void native_release() {
        if (sScreenCodec == this) {
            sScreenCodec = null;
        }
    }
}

/*
 * Drives one screen recording through a chain of asynchronous steps: a click checks permissions,
 * and the permission result and the capture consent each re-enter the chain. A Handler-driven
 * countdown then starts the ScreenRecorder, and the recorder's callback resets everything. Two
 * fields hold the state: a non-null mRecorder means recording, mCounting true means the countdown
 * is running, and neither means idle. mTick repaints the elapsed time on the same main-looper
 * Handler, and onDestroy clears that Handler and quits any live recorder.
 */
package com.branolia.boss.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.branolia.boss.R;
import com.branolia.boss.ad.application.BaseFragment;
import com.branolia.boss.config.AudioEncodeConfig;
import com.branolia.boss.config.ScreenRecorder;
import com.branolia.boss.config.VideoEncodeConfig;
import com.branolia.boss.event.NotifyEvent;
import com.branolia.boss.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 作用：录屏。The views are bound by the committed LuPingFragment_ViewBinding (no annotations here).
 * A click asks for storage and the microphone (unless muted), then for screen capture, counts
 * down 3-2-1 and records; the next click stops. The finished file goes to the saving dir as
 * Screen-{width}x{height}-{time}.mp4, and NotifyEvent tells the works list to rescan.
 */
public class LuPingFragment extends BaseFragment {

    /**
     * These request codes let onRequestPermissionsResult and onActivityResult ignore results that
     * belong to other requests.
     */
    private static final int REQUEST_PERMISSIONS = 1001;
    private static final int REQUEST_MEDIA_PROJECTION = 1002;

    CheckBox mCheckboxMute;
    RadioGroup mRadioGroup;
    ImageView mIvRecord;
    RadioGroup mRadioGroupOrientation;
    RadioButton rbBiaoqing;
    RadioButton rbGaoqing;
    RadioButton rbShuping;
    RadioButton rbHengping;
    GifImageView ivXuanfu;
    TextView mTvCountDown;
    TextView mTvTime;

    /** Countdown and timer run here, on the main looper. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null from startRecording until onRecorderStop; while it is set, a click stops the
     * recording instead of starting one.
     */
    private ScreenRecorder mRecorder;
    /**
     * True only from consent until the countdown ends, so clicks during those three seconds are
     * dropped.
     */
    private boolean mCounting;
    /**
     * The uptimeMillis value at recording start; mTick measures elapsed time from it and schedules
     * its next run against it.
     */
    private long mStartTime;

    @Override
    protected int getContentId() {
        return R.layout.fragment_lu_ping;
    }

    /**
     * This is the click entry point. It does nothing during the countdown and stops a running
     * recording; otherwise it asks for any missing permissions or goes straight to capture
     * consent.
     */
    public void onViewClicked() {
        if (mCounting) {
            return;
        }
        if (mRecorder != null) {
            // Finishes through the recorder's callback once both tracks have ended.
            mRecorder.quit();
            return;
        }
        // The recording is written to external storage; the microphone is needed unless muted.
        List<String> missing = new ArrayList<>();
        // Example: with storage granted and the microphone denied, missing is [RECORD_AUDIO] when
        // sound is on and empty when muted, so a muted recording never asks for the microphone.
        for (String permission : mCheckboxMute.isChecked() ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The request is made on the fragment so the answer reaches this fragment's
            // onRequestPermissionsResult, which then asks for capture.
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
            return;
        }
        requestCapture();
    }

    private void requestCapture() {
        // The system consent screen answers through onActivityResult with
        // REQUEST_MEDIA_PROJECTION.
        MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request (no results) starts nothing either.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        // The first denied permission picks the message and stops the chain; capture is requested
        // only when every result is granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), Manifest.permission.RECORD_AUDIO.equals(permissions[i])
                        ? "录制声音需要麦克风权限，可勾选静音后录屏" : "保存录屏需要存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        requestCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused consent changes nothing.
        if (requestCode != REQUEST_MEDIA_PROJECTION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Set before the first countdown step so onViewClicked ignores taps until recording has
        // begun.
        mCounting = true;
        // Trace: "3" shows now, "2" after one second and "1" after two; at three seconds the label
        // hides and recording starts, with the consent result and intent carried through each
        // step.
        countDown(3, resultCode, data);
    }

    private void countDown(final int n, final int resultCode, final Intent data) {
        if (n == 0) {
            mTvCountDown.setVisibility(View.GONE);
            mCounting = false;
            startRecording(resultCode, data);
            return;
        }
        mTvCountDown.setVisibility(View.VISIBLE);
        mTvCountDown.setText(String.valueOf(n));
        // Posted on mHandler, so removeCallbacksAndMessages in onDestroy cancels a countdown still
        // in progress.
        mHandler.postDelayed(() -> countDown(n - 1, resultCode, data), 1000);
    }

    private void startRecording(int resultCode, Intent data) {
        MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Uses the consent carried from onActivityResult. If the projection is null, nothing
        // further happens and mRecorder stays null, so the next click starts over.
        MediaProjection projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            return;
        }
        // 标清 720x1280, 高清 1080x1920; 横屏 swaps width and height.
        boolean hd = rbGaoqing.isChecked();
        int width = hd ? 1080 : 720;
        int height = hd ? 1920 : 1280;
        if (rbHengping.isChecked()) {
            int w = width;
            width = height;
            height = w;
        }
        VideoEncodeConfig video = new VideoEncodeConfig(width, height, hd ? 8000000 : 4000000, 30, 1,
                null, MediaFormat.MIMETYPE_VIDEO_AVC);
        // A muted recording passes a null audio config, so the recorder gets video only.
        AudioEncodeConfig audio = mCheckboxMute.isChecked() ? null : new AudioEncodeConfig(null,
                MediaFormat.MIMETYPE_AUDIO_AAC, 80000, 44100, 1, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Example: 高清 with 横屏 gives Screen-1920x1080-yyyyMMdd_HHmmss.mp4; Locale.US keeps the
        // digits ASCII whatever the device language.
        File file = new File(Utils.getSavingDir(), "Screen-" + width + "x" + height + "-" + time + ".mp4");

        final ScreenRecorder recorder = new ScreenRecorder(video, audio,
                getResources().getDisplayMetrics().densityDpi, projection, file.getAbsolutePath());
        // The lambda captures the local recorder, so onRecorderStop can still read its saved path
        // after mRecorder has been cleared.
        recorder.setCallback(error -> onRecorderStop(recorder, error));
        // The field, the stop icon and the timer are set before start(), so a failure that start
        // reports right away is undone by onRecorderStop rather than overwritten afterwards.
        mRecorder = recorder;
        mIvRecord.setImageResource(R.drawable.ic_luping_stop);
        mStartTime = SystemClock.uptimeMillis();
        // The first tick runs inline so the label shows 00:00 at once, and each tick schedules the
        // next.
        mTick.run();
        // A failed start comes back through the callback right away.
        recorder.start();
    }

    /** Shows the elapsed time as mm:ss, updated on each whole second. */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: 61,250 ms elapsed gives seconds = 61, shown as 01:01, and the next tick is
            // scheduled for mStartTime + 62,000.
            long seconds = (SystemClock.uptimeMillis() - mStartTime) / 1000;
            mTvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // postAtTime uses the uptimeMillis clock, the same one as mStartTime, so ticks land on
            // whole seconds and do not drift by their own run time.
            mHandler.postAtTime(this, mStartTime + (seconds + 1) * 1000);
        }
    };

    private void onRecorderStop(ScreenRecorder recorder, Throwable error) {
        // Clearing the field returns the fragment to idle, so the next click starts a new
        // recording.
        mRecorder = null;
        mHandler.removeCallbacks(mTick);
        // The widgets are touched only while the fragment still has a view, because the recorder
        // can stop after the view is gone.
        if (getView() != null) {
            mIvRecord.setImageResource(R.drawable.ic_luping_start);
            mTvTime.setText("00:00");
        }
        if (error != null) {
            // A recording that failed is not kept.
            new File(recorder.getSavedPath()).delete();
            if (getContext() != null) {
                Toast.makeText(getContext(), "录屏失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Posted only after a successful stop, once the file is complete.
        EventBus.getDefault().post(new NotifyEvent());
    }

    @Override
    public void onDestroy() {
        // The null token removes every pending countdown step and timer tick on this Handler.
        mHandler.removeCallbacksAndMessages(null);
        if (mRecorder != null) {
            // Quitting still ends in onRecorderStop, which checks getView and getContext before
            // touching any UI.
            mRecorder.quit();
        }
        super.onDestroy();
    }
}

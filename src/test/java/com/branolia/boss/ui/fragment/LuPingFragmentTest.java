/*
 * Drives screen recording through the main screen's record button: permissions, capture consent, a
 * 3-2-1 countdown, frames pushed through ShadowScreenMediaCodec, and the muxer's output file.
 * Video frames contain no zero bytes while the microphone reads only zeros, so each byte of a
 * recording shows whether it came from video or audio. startRecording, draw and stop form the
 * normal path and are called in that order. Each step idles the main looper so posted work and
 * timers run.
 */
package com.branolia.boss.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.device.FakeMediaProjection;
import com.branolia.boss.device.ShadowScreenMediaCodec;
import com.branolia.boss.ui.activity.MainActivity;
import com.branolia.boss.util.Utils;
import com.by.zhangying.adhelper.util.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording from the main screen's first page, with the device stand-ins for the consent, the
 * screen's encoder and the microphone (Robolectric's reads silence: zero bytes).
 */
public class LuPingFragmentTest extends AppTestCase {
    /**
     * Letters only, never 0, so frame bytes can be told apart from the silent audio; 3 + 2 + 4 = 9
     * video bytes in all.
     */
    private static final byte[][] FRAMES = {{'a', 'a', 'a'}, {'b', 'b'}, {'c', 'c', 'c', 'c'}};

    private MainActivity main;
    private RecyclerView works;

    @Before
    public void startApp() throws Exception {
        // Marks the policy as agreed so no first-start dialog covers the screen.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        works = main.findViewById(R.id.recycler);
        // The first scan must settle to an empty list before a test records.
        waitForWorks(0);
    }

    @Test
    public void recordingEndsInTheWorksList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startRecording();
        draw();
        // Three frames 400 ms apart put the timer past one second.
        assertEquals("00:01", text(R.id.tv_time));
        ImageView record = main.findViewById(R.id.iv_record);
        assertEquals(R.drawable.ic_luping_stop, shadowOf(record.getDrawable()).getCreatedFromResId());
        File file = stop();
        // The default settings give 720x1280, followed by eight digits, an underscore and six
        // digits.
        assertTrue(file.getName(), file.getName().matches("Screen-720x1280-\\d{8}_\\d{6}\\.mp4"));
        // The muxer got every frame, in order, and microphone samples between them.
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        int audio = 0;
        for (byte b : Files.readAllBytes(file.toPath())) {
            // Zero bytes come from the microphone; all other bytes come from frames.
            if (b == 0) {
                audio++;
            } else {
                video.write(b);
            }
        }
        // The video bytes arrive complete and in draw order.
        assertArrayEquals(frames(), video.toByteArray());
        assertTrue(audio > 0);
        assertEquals("00:00", text(R.id.tv_time));
        // Stopping resets the timer and the button icon.
        assertEquals(R.drawable.ic_luping_start, shadowOf(record.getDrawable()).getCreatedFromResId());
        // NotifyEvent makes the works list rescan.
        waitForWorks(1);
    }

    @Test
    public void refusedThenMutedLandscapeHd() throws Exception {
        click(R.id.iv_record);
        // RECORD_AUDIO is not granted here, so the first click asks for it instead of recording.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        click(R.id.cb_mute);
        click(R.id.rb_hengping);
        click(R.id.rb_gaoqing);
        click(R.id.iv_record);
        // After a cancelled consent, no countdown shows after 3 s and nothing is saved.
        shadowOf(main).receiveResult(consentIntent(), Activity.RESULT_CANCELED, null);
        idle(3000);
        assertEquals(View.GONE, main.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals(0, Utils.getSavingDir().list().length);

        startRecording();
        draw();
        File file = stop();
        assertTrue(file.getName(), file.getName().startsWith("Screen-1920x1080-"));
        // Muted, so the file holds only frame bytes; landscape HD gives 1920x1080.
        assertArrayEquals(frames(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void refusedStorageStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.cb_mute);
        // Muted, so only storage is asked for.
        click(R.id.iv_record);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The denial is delivered to the activity by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        // The permission request is the last screen started: no capture consent after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("保存录屏需要存储权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encoderErrorStopsAndReports() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startRecording();
        ShadowScreenMediaCodec.drawFrame(FRAMES[0]);
        idle(100);
        // The encoder fails mid-recording, after one frame.
        ShadowScreenMediaCodec.failEncoder();
        idle(100);
        assertEquals("录屏失败", ShadowToast.getTextOfLatestToast());
        // The partial recording is not kept.
        assertEquals(0, Utils.getSavingDir().list().length);
        Map<?, ?> openMuxers = ReflectionHelpers.getStaticField(ShadowMediaMuxer.class, "outputStreams");
        // An empty map shows no muxer output was left open.
        assertTrue(openMuxers.isEmpty());
        // The next click starts a new recording.
        click(R.id.iv_record);
        shadowOf(main).receiveResult(consentIntent(), Activity.RESULT_OK, FakeMediaProjection.consentResult());
        idle(0);
        // The countdown showing 3 proves a new recording started from the beginning.
        assertEquals("3", text(R.id.tv_count_down));
    }

    /** Click, consent, the 3-2-1 countdown (layout frames move the clock on a little); then the recorder runs. */
    private void startRecording() {
        click(R.id.iv_record);
        shadowOf(main).receiveResult(consentIntent(), Activity.RESULT_OK, FakeMediaProjection.consentResult());
        idle(0);
        assertEquals("3", text(R.id.tv_count_down));
        // At 2.9 s the countdown shows 1; the last 0.2 s takes it past 3 s, when it hides and
        // recording starts.
        idle(2900);
        assertEquals("1", text(R.id.tv_count_down));
        idle(200);
        assertEquals(View.GONE, main.findViewById(R.id.tv_count_down).getVisibility());
    }

    /** The screen draws the frames over a little more than a second. */
    private void draw() {
        for (byte[] frame : FRAMES) {
            ShadowScreenMediaCodec.drawFrame(frame);
            // 3 × 400 ms = 1.2 s of main-looper time spread across the frames.
            idle(400);
        }
    }

    /** The second click stops; the saving dir then holds the one recording. */
    private File stop() {
        click(R.id.iv_record);
        // Lets the stop finish writing before the folder is listed.
        idle(100);
        String[] names = Utils.getSavingDir().list();
        assertEquals(1, names.length);
        return new File(Utils.getSavingDir(), names[0]);
    }

    private Intent consentIntent() {
        // This is the same intent the fragment started, so receiveResult matches its request.
        return ((MediaProjectionManager) main.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
    }

    private static byte[] frames() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] frame : FRAMES) {
            all.write(frame, 0, frame.length);
        }
        return all.toByteArray();
    }

    /** The works list scans on a background thread into the list its adapter shows, then builds the page. */
    private void waitForWorks(int count) throws InterruptedException {
        View empty = main.findViewById(R.id.tv_null);
        // Tries at most 250 × 20 ms, about 5 s. It waits until the adapter exists, holds count
        // items, and the empty view is hidden exactly when count > 0.
        for (int i = 0; i < 250 && (works.getAdapter() == null || works.getAdapter().getItemCount() != count
                || (empty.getVisibility() == View.GONE) != (count > 0)); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals(count, works.getAdapter().getItemCount());
        assertEquals(count > 0, empty.getVisibility() == View.GONE);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // idle(0) runs what the click posted without moving the clock.
        idle(0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms, running each task due by then.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}

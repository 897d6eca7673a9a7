/*
 * Runs the join and clip library screens from EditVideoActivity against two test clips in a
 * temporary external storage. setUp names the clips so their labels are 160x120 and 320x240, and
 * opens the edit screen on the small one. join() picks a second clip in the grid and confirms, and
 * each test then checks the hint, the output folder and whether the join screen closes.
 */
package com.branolia.boss.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;
import com.branolia.boss.Videos;
import com.branolia.boss.util.Utils;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Join from the edit screen, then the clip library, as a user goes through them. External storage
 * is a folder without '-' in its path: the join grid labels a clip by the path's second '-' piece.
 */
public class PinjieActivityTest extends AppTestCase {

    /**
     * A new storage root per test, so each test starts with only the clips setUp copies.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File small;
    private EditVideoActivity edit;

    @Before
    public void setUp() throws Exception {
        // Set first, because the joined output is later looked for under this root.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        small = Videos.put("a.mp4", Utils.getSavingDir(), "Screen-160x120-1.mp4");
        Videos.put("big.mp4", Utils.getSavingDir(), "Screen-320x240-2.mp4");
        // The edit screen's clip is the 160x120 one, so it is one side of every join.
        edit = Robolectric.buildActivity(EditVideoActivity.class, new Intent().putExtra("file", small.getAbsolutePath())).setup().get();
    }

    /** Opens the screen the edit screen's button starts. */
    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        edit.findViewById(button).performClick();
        // The screen is built from the intent the click started, as the system would launch it.
        return Robolectric.buildActivity(screen, shadowOf(edit).getNextStartedActivity()).setup().get();
    }

    /** On the join screen, selects the clip labelled label, confirms, and returns the hint. */
    private AlertDialog join(PinjieActivity pinjie, String label) throws Exception {
        RecyclerView grid = pinjie.findViewById(R.id.recycler_ShootVideo);
        // The grid fills from a background scan, so this waits until both clips have rows.
        Videos.waitFor(() -> grid.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = grid.getChildAt(i);
            // Only the row whose label matches is clicked.
            if (((TextView) row.findViewById(R.id.tv_parmar)).getText().equals(label)) row.performClick();
        }
        Videos.idle();
        for (int i = 0; i < 2; i++) {
            View row = grid.getChildAt(i);
            boolean chosen = ((TextView) row.findViewById(R.id.tv_parmar)).getText().equals(label);
            ImageView mark = row.findViewById(R.id.iv_choose);
            // getCreatedFromResId tells which drawable the mark was set from; only the chosen row
            // has the selected icon.
            assertEquals(chosen ? R.drawable.icon_pitchon : R.drawable.icon_yuan, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        pinjie.findViewById(R.id.skip).performClick();
        // skip asks for confirmation; its positive button starts the join, and the dialog shown
        // after it is the result hint.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Videos.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static double seconds(File f) throws Exception {
        double s = 0;
        for (Track t : MovieCreator.build(f.getAbsolutePath()).getTracks()) {
            // "vide" is the MP4 handler type of video tracks; duration over timescale gives
            // seconds, e.g. 90000 over 90000 is 1 s.
            if ("vide".equals(t.getHandler())) s += (double) t.getDuration() / t.getTrackMetaData().getTimescale();
        }
        return s;
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Videos.idle();
    }

    @Test
    public void joinsThenClipLibraryPlaysAndDeletes() throws Exception {
        PinjieActivity pinjie = open(R.id.btn_pinjie, PinjieActivity.class);
        AlertDialog hint = join(pinjie, "160x120");
        assertEquals("视频拼接成功，请到剪辑作品库查看！", shadowOf(hint).getMessage().toString());
        File[] out = new File(storage.getRoot(), "Screenshots").listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith("_PingJie.mp4"));
        // The same 160x120 clip is joined twice, so the output lasts twice as long.
        assertEquals(2 * seconds(small), seconds(out[0]), 0.001);
        press(hint);
        // Dismissing the success hint closes the join screen.
        assertTrue(pinjie.isFinishing());

        ClipActivity clips = open(R.id.btn_clip, ClipActivity.class);
        RecyclerView list = clips.findViewById(R.id.recycler);
        Videos.waitFor(() -> list.getChildCount() == 1);
        // Two rescans at once still leave one row.
        Videos.rescanTwice(list, 1);
        assertEquals(out[0].getName(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_artist)).getText());
        list.getChildAt(0).findViewById(R.id.iv_data).performClick();
        Intent play = shadowOf(clips).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The file is shared through the app's FileProvider, not as a file path.
        assertEquals("com.branolia.boss.fileprovider", play.getData().getAuthority());
        assertEquals(out[0].getName(), play.getData().getLastPathSegment());

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Confirming delete removes both the file and its row.
        assertFalse(out[0].exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void clipsOfDifferentSizeAreNotJoined() throws Exception {
        PinjieActivity pinjie = open(R.id.btn_pinjie, PinjieActivity.class);
        AlertDialog hint = join(pinjie, "320x240");
        assertEquals("视频拼接失败,请选择参数相同的视频进行剪切！", shadowOf(hint).getMessage().toString());
        // A failed join writes nothing, and the join screen stays open for another pick.
        assertEquals(0, Utils.getClipDir().list().length);
        press(hint);
        assertFalse(pinjie.isFinishing());
    }

    @Test
    public void nothingToJoinInAnEmptyFolder() {
        // Empties the saving folder before the join screen scans, so the grid has no rows.
        for (File f : Utils.getSavingDir().listFiles()) f.delete();
        PinjieActivity pinjie = open(R.id.btn_pinjie, PinjieActivity.class);
        pinjie.findViewById(R.id.skip).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Confirming with no selection only toasts.
        assertEquals("请选择要拼接的视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Utils.getClipDir().list().length);
        assertFalse(pinjie.isFinishing());
    }

    /** The edit screen's clip is silent (video only); the selected one has sound: its audio would start at 0 s. */
    @Test
    public void silentAndSoundedClipsAreNotJoined() throws Exception {
        // Leaves the edit clip and the sound clip, whose label is "sound".
        new File(Utils.getSavingDir(), "Screen-320x240-2.mp4").delete();
        Videos.put("av.mp4", Utils.getSavingDir(), "Screen-sound-2.mp4");
        AlertDialog hint = join(open(R.id.btn_pinjie, PinjieActivity.class), "sound");
        assertEquals("视频拼接失败,请选择参数相同的视频进行剪切！", shadowOf(hint).getMessage().toString());
        assertEquals(0, Utils.getClipDir().list().length);
    }
}

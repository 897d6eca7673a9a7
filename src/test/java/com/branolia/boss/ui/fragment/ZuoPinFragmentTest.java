/*
 * Drives the works list on the main screen against video files put into the app's saving folder.
 * After Videos.rescanTwice, the adapter must hold seven items: five recordings and two ad rows.
 * Each row's play, edit and delete controls are then checked through the started intents, the
 * confirm dialog and the files on disk. launch sets the first-start flag, opens the tab, waits for
 * the adapter and fills the shared main field that later steps read. A folder with no files gives
 * no rows and a visible hint.
 */
package com.branolia.boss.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolia.boss.AppTestCase;
import com.branolia.boss.R;
import com.branolia.boss.Videos;
import com.branolia.boss.ad.util.Constants;
import com.branolia.boss.ui.activity.EditVideoActivity;
import com.branolia.boss.ui.activity.MainActivity;
import com.branolia.boss.util.Utils;
import com.by.zhangying.adhelper.util.SharedPreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The works list, page 1 of the main screen as the app starts it. */
@Config(qualifiers = "w320dp-h1200dp")
public class ZuoPinFragmentTest extends AppTestCase {

    /**
     * Set by launch, so each test must call launch before reading it.
     */
    private MainActivity main;

    private RecyclerView launch() throws Exception {
        // Written before the activity is built, so the setup already sees the flag.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents started during setup, so later getNextStartedActivity calls see only
        // those that come from row clicks.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.navigation_zuopin).performClick();
        RecyclerView list = main.findViewById(R.id.recycler);
        // The adapter may be set after the click returns, so the test polls until it exists.
        Videos.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // Throws NullPointerException when position i has no bound holder, so the row must be laid
        // out.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The names the data rows show. */
    private static TreeSet<String> names(RecyclerView list) {
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.tv_artist);
            // Rows without a tv_artist view, such as ad rows, are skipped. The set ignores order
            // and duplicates.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void listsPlaysEditsAndDeletesRecordings() throws Exception {
        File dir = Utils.getSavingDir();
        List<File> files = new ArrayList<>();
        // Four recordings at the top of the folder and one in the old subfolder are all expected
        // in the list. notes.txt is written too but is not expected.
        for (int i = 1; i <= 4; i++) files.add(Videos.put("a.mp4", dir, "Screen-160x120-" + i + ".mp4"));
        files.add(Videos.put("big.mp4", dir, "old/Screen-320x240-5.mp4"));
        Videos.put("a.mp4", dir, "notes.txt");
        TreeSet<String> expected = new TreeSet<>();
        for (File f : files) expected.add(f.getName());

        RecyclerView list = launch();
        Videos.rescanTwice(list, 7);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // order 1: ads at 1 and, in the grown list, at 5, one of each type
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) types.append(adapter.getItemViewType(i));
        // Each digit is the view type of one position: 0 for a recording, 1 and 2 for the ads.
        assertEquals("0100020", types.toString());
        // The ad row at position 5 must have received a child view.
        assertTrue(((ViewGroup) row(list, 5)).getChildCount() > 0);
        assertEquals(expected, names(list));

        row(list, 0).findViewById(R.id.iv_data).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The play intent's data is a URI from the app's FileProvider authority, and its last
        // segment equals the name shown in row 0.
        assertEquals("com.branolia.boss.fileprovider", play.getData().getAuthority());
        assertEquals(((TextView) row(list, 0).findViewById(R.id.tv_artist)).getText(), play.getData().getLastPathSegment());

        TextView edit = row(list, 2).findViewById(R.id.tv_edit);
        assertEquals("编辑", edit.getText());
        edit.performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        String name = ((TextView) row(list, 2).findViewById(R.id.tv_artist)).getText().toString();
        File chosen = new File(editor.getStringExtra("file"));
        // The editor gets the path of the row's file, which must be one of the five created files
        // and carry the name the row shows.
        assertTrue(files.contains(chosen) && chosen.getName().equals(name));

        row(list, 2).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button of the latest dialog confirms the deletion.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removing one recording drops the count from seven to six, and the file must be gone from
        // disk.
        Videos.waitFor(() -> adapter.getItemCount() == 6);
        assertFalse(chosen.exists());
        expected.remove(name);
        assertEquals(expected, names(list));
    }

    @Test
    public void emptyFolderShowsHint() throws Exception {
        RecyclerView list = launch();
        // This test writes no files, and the list then has zero items, ad rows included.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_null).getVisibility());
    }
}

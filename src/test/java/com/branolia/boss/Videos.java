package com.branolia.boss;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.branolia.boss.event.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test clips from src/test/resources/video, a bounded wait for the screens' scan threads, and rescans. */
public final class Videos {

    /** Copies the resource video/{res} to dir/name and returns the new file. */
    public static File put(String res, File dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (InputStream in = Videos.class.getResourceAsStream("/video/" + res)) {
            Files.copy(in, f.toPath());
        }
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    /** Two rescans at once: list keeps its count items while they run, and lists each file once after them. */
    public static void rescanTwice(RecyclerView list, int count) throws InterruptedException {
        EventBus.getDefault().post(new NotifyEvent());
        EventBus.getDefault().post(new NotifyEvent());
        assertEquals(count, list.getAdapter().getItemCount());
        Thread.sleep(500);
        idle();
        assertEquals(count, list.getAdapter().getItemCount());
    }
}

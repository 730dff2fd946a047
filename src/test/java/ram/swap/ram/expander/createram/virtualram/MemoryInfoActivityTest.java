/*
 * Checks that the memory screen shows RAM and internal storage in GB as total, used and free, and
 * fills its two rings with the used share. setFigures puts the figures into Robolectric's
 * ActivityManager and StatFs shadows, the activity is built and the main looper idled, then
 * assertShows reads six labels and both rings. Changing the figures and advancing the clock then
 * checks that the screen refreshes on its own.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoActivityTest {
    private static final long GB = 1024L * 1024 * 1024;
    /**
     * Whole StatFs blocks per GB, 262,144 with Robolectric's 4096-byte blocks; ten of them still
     * fit an int.
     */
    private static final int BLOCKS_PER_GB = (int) (GB / ShadowStatFs.BLOCK_SIZE);

    /** 4 GB of RAM and 10 GB of internal storage, with the given amounts free. */
    private static void setFigures(long ramFreeGb, int storageFreeGb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4 * GB;
        info.availMem = ramFreeGb * GB;
        Context context = RuntimeEnvironment.getApplication();
        // The activity's memory query returns this object, so used RAM is total less available:
        // with 1 GB free of 4, used is 3 GB.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // Free and available blocks get the same count, so either reading gives the same free
        // storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10 * BLOCKS_PER_GB,
                storageFreeGb * BLOCKS_PER_GB, storageFreeGb * BLOCKS_PER_GB);
    }

    private static void assertShows(MemoryInfoActivity activity, String[] texts, double ramShare, double storageShare) {
        // The order must match the texts array: total, used and free for RAM, then the same for
        // storage.
        int[] ids = {R.id.tvTotalRAM, R.id.tvUsedRAM, R.id.tvFreeRAM,
                R.id.tvTotalStorage, R.id.tvUsedStorage, R.id.tvFreeStorage};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        assertEquals(ramShare, share(activity.ramProgress), 0.001);
        assertEquals(storageShare, share(activity.internalProgress), 0.001);
    }

    private static double share(CircularProgressIndicator indicator) {
        // Fraction of the ring filled, compared with a 0.001 tolerance; 3 of 4 GB used gives 0.75.
        return indicator.getProgress() / indicator.getMaxProgress();
    }

    @Test
    public void showsRamAndStorageAndFollowsChangesOnTheNextPost() {
        setFigures(1, 5);
        MemoryInfoActivity activity = Robolectric.buildActivity(MemoryInfoActivity.class).setup().get();
        // Runs the work the activity posted while starting, which fills the labels.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(activity, new String[] {"4.0 GB", "3.0 GB", "1.0 GB", "10.0 GB", "5.0 GB", "5.0 GB"}, 0.75, 0.5);

        setFigures(3, 2);
        // No new activity is built, so only a refresh the activity schedules within a second can
        // show 1 GB used of 4 and 8 GB used of 10, giving shares of 0.25 and 0.8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(activity, new String[] {"4.0 GB", "1.0 GB", "3.0 GB", "10.0 GB", "8.0 GB", "2.0 GB"}, 0.25, 0.8);
    }
}

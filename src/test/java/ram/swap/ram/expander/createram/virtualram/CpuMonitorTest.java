/*
 * Checks TestCPUActivity's per-core monitor bitmap and its load calculation. The first test keeps
 * a core busy, idles the main looper, and then reads the static coreCount and coreLoads and the
 * image's pixels. The second test feeds computeLoad pairs of /proc/stat-style lines and checks the
 * 0 to 200 scale, the cap and the fallbacks. Both tests share the activity's static state, so
 * values set in one can carry into the other.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CPU monitor under the test graph of TestCPUActivity. */
@RunWith(RobolectricTestRunner.class)
public class CpuMonitorTest {

    @Test
    public void openingTheScreenShowsEachCoresLoadInItsOwnCell() {
        TestCPUActivity activity = Robolectric.buildActivity(TestCPUActivity.class).setup().get();
        // Keep a core busy over a few readings, 100 ms apart, so that some load shows.
        long end = System.currentTimeMillis() + 400;
        // Busy-waits instead of sleeping, so the process really uses CPU for those 400 ms.
        while (System.currentTimeMillis() < end) {
            Math.sqrt(end);
        }
        // Lets the work queued on the main looper run, so the loads and the bitmap are current.
        shadowOf(Looper.getMainLooper()).idle();

        int cores = TestCPUActivity.coreCount;
        assertTrue(IntStream.range(0, cores).anyMatch(core -> TestCPUActivity.coreLoads[core] > 0));
        Bitmap monitor = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
        assertEquals(1000, monitor.getWidth());
        // Four cells per row, 230 pixels per row, plus 30: 6 cores give 2 rows, a height of 490.
        assertEquals((cores + 3) / 4 * 230 + 30, monitor.getHeight());
        int background = Color.argb(255, 40, 40, 48);
        for (int core = 0; core < cores; core++) {
            // Samples a point inside each core's cell; core 5 is column 1 of row 1, at x 365, y
            // 430.
            assertNotEquals(background, monitor.getPixel(core % 4 * 245 + 120, core / 4 * 230 + 200));
        }
        if (cores % 4 != 0) {
            // The first cell after the last core keeps the background; with 6 cores that is column
            // 2 of row 1, at x 610, y 430.
            assertEquals(background, monitor.getPixel(cores % 4 * 245 + 120, cores / 4 * 230 + 200));
        }
    }

    @Test
    public void computeLoadRules() {
        // Busy (user, nice, system, iowait, irq, softirq, steal) rises 30 and idle 70: 30 % as 60.
        assertEquals(60, TestCPUActivity.computeLoad(-1, "cpu  100 0 100 1000 5 0 0 0 0 0",
                "cpu  110 0 110 1070 15 0 0 0 0 0"));
        // Busy rising more than the total is capped at 200.
        assertEquals(200, TestCPUActivity.computeLoad(31, "cpu31 100 0 0 1000 0 0 0 0", "cpu31 200 0 0 960 0 0 0 0"));
        // A line of eight fields or fewer gives 0, even with a load known.
        TestCPUActivity.coreLoads[31] = 77;
        assertEquals(0, TestCPUActivity.computeLoad(31, "cpu31 1 2 3 4 5 6 7", "cpu31 1 2 3 4 5 6 7 8"));
        // A broken line keeps the core's last load, or the total's.
        assertEquals(77, TestCPUActivity.computeLoad(31, "cpu31 1 2 3 4 5 6 7 8", "cpu31 x 2 3 4 5 6 7 8"));
        // -1 selects the total, and a null first line counts as broken, so the result is the
        // current totalLoad.
        assertEquals(TestCPUActivity.totalLoad, TestCPUActivity.computeLoad(-1, null, "cpu  1 2 3 4 5 6 7 8"));
    }
}

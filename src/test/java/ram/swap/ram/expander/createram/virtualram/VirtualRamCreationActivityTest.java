/*
 * Checks the swap-file creation screen: a seek bar picks a size in 100,000-byte steps, the create
 * button opens a dialog, and watching the ad runs a chain of background tasks that write the file
 * and format it as swap. Each test starts with an empty swap folder and a fixed storage size. The
 * tasks' background steps run inline, so only their results need the main looper idled.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualRamCreationActivityTest {

    @Before
    public void setUp() {
        SwapFolder.reset();
        // 1,000,000 blocks of 4096 bytes: storage less 2 GB (2,096,000,000) beats half of it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 0, 0);
        // The tasks' background steps run at once on the test thread; their results wait on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        SwapFolder.reset();
        AdsStandIn.loadsFail = false;
    }

    private static VirtualRamCreationActivity pickSize(int steps) {
        VirtualRamCreationActivity activity = Robolectric.buildActivity(VirtualRamCreationActivity.class).setup().get();
        // Each step is 100,000 bytes, so 2 steps are 200,000 bytes, shown as "0.2 MB".
        activity.storageSeekBar.setProgress(steps);
        return activity;
    }

    private static void createThroughDialog(VirtualRamCreationActivity activity) {
        activity.findViewById(R.id.btnCreateSwap).performClick();
        // The dialog's watch-ad button starts creation; idling delivers each task's result, which
        // starts the next task.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchingTheAdCreatesASwapFileOfThePickedSize() throws Exception {
        VirtualRamCreationActivity activity = pickSize(2);
        // 2,096,000,000 bytes in 100,000-byte steps.
        assertEquals(20_960, activity.storageSeekBar.getMax());
        assertEquals("0.2 MB", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
        createThroughDialog(activity);

        File[] files = SwapFolder.DIR.listFiles();
        assertEquals(1, files.length);
        // The size is rounded down to whole KiB: 200,000 / 1024 = 195, so the file is 199,680
        // bytes.
        assertEquals(200_000 / 1024 * 1024, files[0].length());
        assertTrue(SwapFolder.isSwap(files[0]));
        assertEquals("RAM expanded by 0.2 MB.", ShadowToast.getTextOfLatestToast());
        // On success, the screen moves on to the list of created swap files.
        assertEquals(CreatedRamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoAdToShowTheSwapFileIsCreatedAnyway() {
        // The ad fails to load, yet creation still goes ahead.
        AdsStandIn.loadsFail = true;
        VirtualRamCreationActivity activity = pickSize(1);
        createThroughDialog(activity);
        assertEquals(1, SwapFolder.DIR.listFiles().length);
    }

    @Test
    public void aFailedAllocationIsReportedAndStopsTheChain() throws Exception {
        // A file where the folder should be: dd cannot write the swap file.
        SwapFolder.DIR.delete();
        // createNewFile makes DIR a plain file in place of the folder.
        SwapFolder.DIR.createNewFile();
        try {
            VirtualRamCreationActivity activity = pickSize(1);
            createThroughDialog(activity);
            assertEquals("RAM could not be expanded.", ShadowToast.getTextOfLatestToast());
            // No success screen follows the failure.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removes the plain file so tearDown can make the folder again.
            SwapFolder.DIR.delete();
        }
    }

    @Test
    public void sizeStepsAre100000BytesUpToHalfTheStorageWhenThatIsLarger() {
        // 2,048,000,000 bytes: half (1,024,000,000) beats storage less 2 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500_000, 0, 0);
        // One step beyond the maximum; the seek bar clamps it to 10,240, so the size is 10,240 ×
        // 100,000 bytes.
        VirtualRamCreationActivity activity = pickSize(10_241);
        assertEquals(10_240, activity.storageSeekBar.getMax());
        assertEquals(1_024_000_000L, activity.swapSize);
        activity.storageSeekBar.setProgress(0);
        assertEquals("0.0 MB", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
    }

    @Test
    public void mkswapFormatsTheFileDdWroteEvenASecondLater() throws Exception {
        List<Runnable> steps = new ArrayList<>();
        // Queues each background step instead of running it, so the test decides when each one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(steps::add);
        VirtualRamCreationActivity activity = pickSize(1);
        activity.createSwapFile();
        // Runs the first step, which writes the file.
        steps.remove(0).run();
        // The name is the time to the second: the later steps now run in another second.
        Thread.sleep(1100);
        for (int step = 1; step < 3; step++) {
            // Idling delivers the previous step's result, which queues the next step; that step
            // must still find the file written in the earlier second.
            shadowOf(Looper.getMainLooper()).idle();
            steps.remove(0).run();
        }
        File[] files = SwapFolder.DIR.listFiles();
        assertEquals(1, files.length);
        assertTrue(SwapFolder.isSwap(files[0]));
    }
}

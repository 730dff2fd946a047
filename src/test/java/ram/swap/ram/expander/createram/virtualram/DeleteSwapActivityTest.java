/*
 * Creates a real swap file through root shell commands, opens DeleteSwapActivity on it and presses
 * delete. The task runs on its own thread, so the test sleeps and idles the main looper until the
 * activity finishes. It then checks that the file is gone and that the toast was shown. It also
 * checks that the next started screen is CreatedRamActivity, whose list, built from that intent,
 * is empty.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class DeleteSwapActivityTest {

    @Before
    @After
    public void clearFolder() {
        SwapFolder.reset();
    }

    @Test
    public void deletesTheSwapFileAndReturnsToAListWithoutIt() throws Exception {
        File swap = new File(SwapFolder.DIR, "SwapFile_10_20_30.swp");
        // Writes 64 blocks of 1024 zero bytes, a 65,536-byte file, which mkswap then marks as
        // swap; both commands need su and throw if either fails.
        AdHelper.executeShellCommand("dd if=/dev/zero of=" + swap + " bs=1024 count=64");
        AdHelper.executeShellCommand("mkswap " + swap);
        try {
            // Where swapon is allowed, the kernel refuses rm until swapoff has run.
            AdHelper.executeShellCommand("swapon " + swap);
        } catch (IOException refused) {
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeleteSwapActivity.class)
                .putExtra(DeleteSwapActivity.EXTRA_PATH, swap.getPath());
        DeleteSwapActivity activity = Robolectric.buildActivity(DeleteSwapActivity.class, open).setup().get();
        assertEquals("SwapFile_10_20_30.swp", ((TextView) activity.findViewById(R.id.tvFileName)).getText().toString());

        activity.findViewById(R.id.btnDelete).performClick();
        // At most 500 rounds of 10 ms, about 5 seconds. Each round runs what the task has posted
        // to the main looper.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(swap.exists());
        assertEquals("Swap file deleted.", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatedRamActivity.class.getName(), back.getComponent().getClassName());
        CreatedRamActivity list = Robolectric.buildActivity(CreatedRamActivity.class, back).setup().get();
        // The folder is read again on creation, so the deleted file no longer gives a row.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvFiles)).getAdapter().getItemCount());
    }
}

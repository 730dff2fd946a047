/*
 * Creates one 3 MB file with a fixed modification time in SwapFolder.DIR and opens
 * CreatedRamActivity. It lays out the list by hand and checks the single row's name, size and
 * date. It then checks that tapping the row's card starts DeleteSwapActivity with the file's path.
 * SwapFolder.reset runs before and after the test, so leftover files cannot change the row count.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class CreatedRamActivityTest {

    @Before
    @After
    public void clearFolder() {
        SwapFolder.reset();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSwapFilesAndATapOpensTheDeleteScreenForOne() throws Exception {
        File swap = new File(SwapFolder.DIR, "SwapFile_10_20_30.swp");
        try (RandomAccessFile file = new RandomAccessFile(swap, "rw")) {
            // Exactly 3,145,728 bytes, which formatSize shows as "3.0 MB".
            file.setLength(3 * 1024 * 1024);
        }
        // Parsed in the default time zone, the same one the activity formats in, so the text
        // matches in any zone.
        swap.setLastModified(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/02/2025 10:20:30").getTime());

        CreatedRamActivity activity = Robolectric.buildActivity(CreatedRamActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvFiles);
        // Measuring and laying out make the RecyclerView attach its rows, so getChildAt(0) below
        // is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("SwapFile_10_20_30.swp", text(row, R.id.tvFileName));
        assertEquals("3.0 MB", text(row, R.id.tvSize));
        assertEquals("01/02/2025 10:20:30", text(row, R.id.tvDateTime));

        row.findViewById(R.id.cardItem).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteSwapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(swap.getPath(), intent.getStringExtra(DeleteSwapActivity.EXTRA_PATH));
    }
}

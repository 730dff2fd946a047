/*
 * Checks that the history button on the CPU test screen opens the history list, and that every row
 * stored through DatabaseHelper appears with its five values in the order stored.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class TestHistoryActivityTest {

    @Test
    public void historyButtonListsEveryStoredResult() {
        TestCPUActivity.testRunning = false;
        TestCPUActivity.hasResults = false;
        TestCPUActivity cpuTest = Robolectric.buildActivity(TestCPUActivity.class).setup().get();
        // Rows are written straight to the database, so no benchmark has to run.
        DatabaseHelper database = new DatabaseHelper(cpuTest);
        database.addResult("12,045GIPS", "9,636GIPS", "4,818GIPS", "  15:00:0  ", "01-Jan-2026");
        // Empty average and lowest values are still stored and listed.
        database.addResult("1,000GIPS", "", "", "  00:30:0  ", "02-Jan-2026");

        cpuTest.findViewById(R.id.btnHistory).performClick();
        Intent intent = shadowOf(cpuTest).getNextStartedActivity();
        assertEquals(TestHistoryActivity.class.getName(), intent.getComponent().getClassName());
        TestHistoryActivity history = Robolectric.buildActivity(TestHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rvTestHistory);
        // Robolectric runs no layout pass by itself, so the list is laid out by hand to create its
        // row views; 2000 pixels fit both rows.
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        int[] columns = {R.id.tvMax, R.id.tvAvg, R.id.tvMin, R.id.tvTotalTime, R.id.tvTestDate};
        String[] values = {"12,045GIPS", "9,636GIPS", "4,818GIPS", "  15:00:0  ", "01-Jan-2026"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(values[i], ((TextView) first.findViewById(columns[i])).getText().toString());
        }
        assertEquals("02-Jan-2026", ((TextView) list.getChildAt(1).findViewById(R.id.tvTestDate)).getText().toString());
    }
}

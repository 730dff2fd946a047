/*
 * Exercises the CPU benchmark screen, whose state lives in static TestCPUActivity fields that the
 * click listener, TorraRelTask and the handlers all read and write. Some tests run a real
 * benchmark on background threads and wait on it with short polls. Others set the static fields to
 * chosen values, call the task, a handler or drawResults directly, and check the numbers and
 * pixels produced. After each running test the threads are stopped and the sampling interval
 * restored, so later tests start from a quiet state.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.stream.LongStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cpu.GraphImageHandler;
import app.cpu.StartTestClickListener;
import app.cpu.TimerHandler;
import app.torrarel.task.TorraRelTask;
import model.TestHistoryItem;

@RunWith(RobolectricTestRunner.class)
public class TestCPUActivityTest {
    /**
     * The graph's empty colour; any pixel that differs from it has been drawn on.
     */
    private static final int BACKGROUND = Color.argb(255, 230, 230, 210);
    private TestCPUActivity activity;
    private Button button;
    /**
     * Set only by runTenSeconds, so letThreadsEnd waits only when threads were started.
     */
    private boolean started;

    @Before
    public void open() {
        // The test state is static and outlives each test's activity.
        TestCPUActivity.testRunning = false;
        TestCPUActivity.hasResults = false;
        activity = Robolectric.buildActivity(TestCPUActivity.class).setup().get();
        button = activity.findViewById(R.id.button);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private StartTestClickListener listener() {
        // The button's listener owns the graph bitmap and is handed to the task and handlers in
        // the tests below.
        return (StartTestClickListener) shadowOf(button).getOnClickListener();
    }

    /**
     * Starts a test on one benchmark thread and lets 10 s of it pass. The app's
     * System.currentTimeMillis is the real clock (Robolectric moves only the looper's clock), so
     * once the graph task has taken its first counts the test's time bases are moved back.
     */
    private void runTenSeconds() throws InterruptedException {
        started = true;
        // Set to 1 instead of the 20 restored afterwards, so the first sample arrives within the
        // poll below.
        TestCPUActivity.sampleInterval = 1;
        button.performClick();
        // Waits up to 100 × 20 ms for the first sample.
        for (int i = 0; i < 100 && TestCPUActivity.sampleCount == 0; i++) {
            Thread.sleep(20);
        }
        // All three time bases move together, so the task sees 10 s already gone with no gap
        // between them.
        TestCPUActivity.testStartTime -= 10000;
        TestCPUActivity.lastUpdateTime -= 10000;
        TestCPUActivity.lastSampleTime -= 10000;
        Bitmap graph = listener().bitmap;
        // Waits up to 5 s for a bar to reach the bottom row at x = 50.
        for (int i = 0; i < 100 && graph.getPixel(50, 499) == BACKGROUND; i++) {
            Thread.sleep(50);
        }
        // Delivers the handlers' messages, so the labels and image view show what the threads
        // produced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void letThreadsEnd() throws InterruptedException {
        if (started) {
            TestCPUActivity.testRunning = false;
            // Clearing the flags lets the threads leave their loops; the 300 ms sleep gives them
            // time to see it before the next test resets the static fields.
            TestCPUActivity.screenKeptOn = false;
            TestCPUActivity.sampleInterval = 20;
            Thread.sleep(300);
        }
    }

    @Test
    public void startShowsTimePerformanceAndGrowingBars() throws Exception {
        runTenSeconds();
        assertEquals("Stop Test", button.getText().toString());
        // The clock must read between 10 and 19 s, which shows that the shifted start time took
        // effect.
        assertTrue(text(R.id.textView), text(R.id.textView).matches("  00:1\\d:\\d\\d  "));
        assertTrue(text(R.id.textView2), text(R.id.textView2).matches("Performance: \\d+,\\d{3}GIPS"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(1000, shown.getWidth());
        // Ten seconds are 185 columns of 54 ms: bars on the left, none yet on the right.
        assertNotEquals(BACKGROUND, shown.getPixel(50, 499));
        assertEquals(BACKGROUND, shown.getPixel(900, 499));
    }

    @Test
    public void stopShowsResultsStoresThemAndReopeningShowsThemAgain() throws Exception {
        runTenSeconds();
        // A second click on the same button stops the test and shows its results.
        button.performClick();
        assertEquals("Start Test", button.getText().toString());
        String peak = text(R.id.textView11);
        for (int id : new int[]{R.id.textView11, R.id.textView12, R.id.textView13}) {
            assertTrue(text(id), text(id).matches("\\d+,\\d{3}GIPS"));
        }
        // Ten seconds is under five minutes, so no throttling verdict is given.
        assertEquals("At least 5 min is necessary for CPU throttling analysis", text(R.id.textView14));

        TestHistoryActivity history = Robolectric.buildActivity(TestHistoryActivity.class).setup().get();
        assertEquals(1, history.historyAdapter.getItemCount());
        // The row keeps the figure without its unit.
        assertEquals(peak, ((TestHistoryItem) history.historyAdapter.items.get(0)).max + "GIPS");

        // hasResults is still true, so a new screen redraws the stored results.
        activity = Robolectric.buildActivity(TestCPUActivity.class).setup().get();
        assertEquals(peak, text(R.id.textView11));
        // Reopening redraws the results without storing them again.
        assertEquals(1, Robolectric.buildActivity(TestHistoryActivity.class).setup().get().historyAdapter.getItemCount());
        activity.onBackPressed();
        assertFalse(TestCPUActivity.hasResults);
    }

    @Test
    public void fullHistoryIsSqueezedToThreeQuartersKeepingItsTotals() {
        TestCPUActivity.screenKeptOn = true;
        TestCPUActivity.graphPhase = 0;
        TestCPUActivity.sampleCount = 1023;
        TestCPUActivity.graphSpan = 54;
        TestCPUActivity.carriedSlotCount = 0;
        TestCPUActivity.carriedSecondCount = 0;
        for (long[] counts : new long[][]{TestCPUActivity.slotCountsA, TestCPUActivity.secondUnitsA, TestCPUActivity.slotCountsB, TestCPUActivity.secondUnitsB}) {
            Arrays.fill(counts, 0);
        }
        // Repeating values from 0 to 18, so a lost or doubled entry changes the total.
        for (int i = 0; i < 1024; i++) {
            TestCPUActivity.instructionCounts[i] = 3 * (i % 7);
        }
        // Sums entries 20 to 1022, the 1003 filled entries past the first 20.
        long total = LongStream.of(TestCPUActivity.instructionCounts).skip(20).limit(1003).sum();
        // One 54 ms slot is due, which fills the last one; the limit ends the loop after this phase.
        TestCPUActivity.lastSampleTime = System.currentTimeMillis();
        // A 60 ms gap holds one 54 ms slot.
        TestCPUActivity.lastUpdateTime = TestCPUActivity.lastSampleTime - 60;
        TestCPUActivity.elapsedTenths = Long.MAX_VALUE;
        StartTestClickListener listener = listener();
        new TorraRelTask(listener, new TimerHandler(listener, 0), new TimerHandler(listener, 1),
                new GraphImageHandler(listener)).run();

        // The 1003 values are squeezed to three quarters: 753 entries from index 20 end at 773,
        // and each column widens from 54 to 72 ms (54 × 4/3).
        assertEquals(773, TestCPUActivity.sampleCount);
        assertEquals(72, TestCPUActivity.graphSpan);
        assertEquals(total, LongStream.of(TestCPUActivity.instructionCounts).skip(20).limit(753).sum());
        // The 241 entries from 773 to 1013 are cleared, so no stale counts remain past the
        // squeezed history.
        assertEquals(0, LongStream.of(TestCPUActivity.instructionCounts).skip(773).limit(241).sum());
    }

    @Test
    public void gridIntervalWidensStepByStepAndTheHourStepEndsTheTest() {
        TimerHandler rescale = new TimerHandler(listener(), 0);
        for (String label : new String[]{"20s", "30s", "1min", "2min", "5min", "10min", "30min", "1h"}) {
            // Each message moves the grid interval up one step.
            rescale.handleMessage(Message.obtain());
            assertEquals("time(interval " + label + ")", text(R.id.textView10));
        }
        assertEquals(3600, TestCPUActivity.intervalSeconds);
        TestCPUActivity.testRunning = true;
        button.setText("Stop Test");
        // One more step past an hour stops a running test and resets the button.
        rescale.handleMessage(Message.obtain());
        assertFalse(TestCPUActivity.testRunning);
        assertEquals("Start Test", button.getText().toString());
    }

    @Test
    public void resultsGivePeakAverageLowestAndTheThrottlingVerdict() {
        TestCPUActivity.sampleCount = 1000;
        TestCPUActivity.peakScore = 12045;
        // 400 ms columns: a one-minute window is 151 columns, a five-second one 13.
        TestCPUActivity.graphSpan = 400;
        // Six minutes have passed, more than the five needed for a throttling verdict.
        TestCPUActivity.testStartTime = System.currentTimeMillis() - 6 * 60000;
        Arrays.fill(TestCPUActivity.samples, 400);
        activity.drawResults();
        assertEquals("12,045GIPS", text(R.id.textView11));
        // With flat samples, the average equals the lowest.
        assertEquals("9,636GIPS", text(R.id.textView12));
        assertEquals("9,636GIPS", text(R.id.textView13));
        assertEquals("No CPU thermal throttling detected", text(R.id.textView14));

        Arrays.fill(TestCPUActivity.samples, 300, 600, 200);
        activity.drawResults();
        // Samples 300 to 599 are halved, so the lowest becomes 4,818, half of 9,636. The 50%
        // verdict compares 200 with 400, not with the 12,045 peak, of which 4,818 is 40%.
        assertEquals("8,142GIPS", text(R.id.textView12));
        assertEquals("4,818GIPS", text(R.id.textView13));
        assertEquals("CPU throttled to 50% of its max performance", text(R.id.textView14));
        // The throttled stretch is marked by a blue band at its level.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(230, Color.blue(shown.getPixel(400, 300)));
        assertNotEquals(230, Color.blue(shown.getPixel(100, 300)));
    }
}

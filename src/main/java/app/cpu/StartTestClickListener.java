/*
 * Starts or stops the CPU test on each click, depending on the static testRunning flag in
 * TestCPUActivity. Stopping clears the run flags, draws the results and releases the orientation
 * lock. Starting locks the orientation, resets the shared counters and arrays, and builds index
 * pairs from the sizes table. It then creates three handlers on the calling thread and hands them,
 * with this listener, to two new threads running TorraRelTask and BannerAndBenchmarkTask. All run
 * state lives in static fields of TestCPUActivity.
 */
package app.cpu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.torrarel.task.TorraRelTask;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

public final class StartTestClickListener implements View.OnClickListener {
    public final Button button;
    /**
     * Shared with GraphImageHandler, which copies it into the image view on each message.
     */
    public final Bitmap bitmap;
    public final TestCPUActivity activity;

    public StartTestClickListener(TestCPUActivity testCPUActivity, Button button, Bitmap bitmap) {
        this.activity = testCPUActivity;
        this.button = button;
        this.bitmap = bitmap;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean running = TestCPUActivity.testRunning;
        Button button = this.button;
        TestCPUActivity testCPUActivity = this.activity;
        // Stop path: the flags are cleared first, then the results are drawn, the same sequence
        // TimerHandler uses for its stops.
        if (running) {
            TestCPUActivity.testRunning = false;
            TestCPUActivity.screenKeptOn = false;
            testCPUActivity.findViewById(R.id.activity_main).setKeepScreenOn(false);
            try {
                // Blocks the calling thread for 20 ms before drawing; an interrupt only ends the
                // wait early.
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
            testCPUActivity.drawResults();
            button.setText("Start Test");
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases the lock set when the test
            // started.
            testCPUActivity.setRequestedOrientation(-1);
            return;
        }
        // Lock the current orientation while the test runs
        if (testCPUActivity.getWindowManager().getDefaultDisplay().getRotation() == 0) {
            // ROTATION_0 locks to SCREEN_ORIENTATION_PORTRAIT (1).
            testCPUActivity.setRequestedOrientation(1);
        }
        if (testCPUActivity.getWindowManager().getDefaultDisplay().getRotation() == 1) {
            // ROTATION_90 locks to SCREEN_ORIENTATION_LANDSCAPE (0).
            testCPUActivity.setRequestedOrientation(0);
        }
        if (testCPUActivity.getWindowManager().getDefaultDisplay().getRotation() == 3) {
            // ROTATION_270 locks to SCREEN_ORIENTATION_REVERSE_LANDSCAPE (8); ROTATION_180 has no
            // branch and leaves the orientation unchanged.
            testCPUActivity.setRequestedOrientation(8);
        }
        // Keep-screen-on on the view depends on optionEnabled, while screenKeptOn is set to true
        // below either way.
        if (TestCPUActivity.optionEnabled) {
            testCPUActivity.findViewById(R.id.activity_main).setKeepScreenOn(true);
        }
        TestCPUActivity.hasResults = true;
        TestCPUActivity.resultStored = false;
        TestCPUActivity.sampleCount = 0;
        TestCPUActivity.graphSpan = 54;
        TestCPUActivity.intervalSeconds = 10;
        TestCPUActivity.clearIndex = 0;
        // Clears the first 1000 entries, so samples and sampleTimesMillis must hold at least that many.
        while (true) {
            int index = TestCPUActivity.clearIndex;
            if (index >= 1000) {
                break;
            }
            TestCPUActivity.samples[index] = 0;
            TestCPUActivity.sampleTimesMillis[index] = 0;
            // The index is advanced locally and written back to the static clearIndex on each
            // pass, so clearIndex ends at 1000.
            index++;
            TestCPUActivity.clearIndex = index;
        }
        TestCPUActivity.clearIndex = 0;
        // instructionCounts must hold at least 1024 entries.
        while (true) {
            int index = TestCPUActivity.clearIndex;
            if (index >= 1024) {
                break;
            }
            TestCPUActivity.instructionCounts[index] = 0;
            TestCPUActivity.clearIndex = index + 1;
        }
        TestCPUActivity.testRunning = true;
        TestCPUActivity.screenKeptOn = true;
        TestCPUActivity.measureCount = 0;
        TestCPUActivity.peakScore = 0L;
        button.setText("Stop Test");
        TestCPUActivity.testStartTime = System.currentTimeMillis();
        TestCPUActivity.elapsedTenths = 0L;
        ((TextView) testCPUActivity.findViewById(R.id.textView10)).setText("time(interval 10s)");
        ((TextView) testCPUActivity.findViewById(R.id.textView11)).setText("   ");
        ((TextView) testCPUActivity.findViewById(R.id.textView12)).setText("   ");
        ((TextView) testCPUActivity.findViewById(R.id.textView13)).setText("   ");
        ((TextView) testCPUActivity.findViewById(R.id.textView14)).setText("");
        TestCPUActivity.graphSpan = 54;
        TestCPUActivity.intervalSeconds = 10;
        // The three handlers are built on the calling thread and bound to its looper: TimerHandler
        // mode 0 widens the sampling interval, and mode 1 stops the test.
        GraphImageHandler graphImageHandler = new GraphImageHandler(this);
        TimerHandler timerHandler = new TimerHandler(this, 0);
        TimerHandler timerHandler2 = new TimerHandler(this, 1);
        TestCPUActivity.iteration = 0;
        TestCPUActivity.randomSeed = 12345;
        // The seven sizes 2 to 8 are all distinct, so the duplicate pass below moves nothing and
        // duplicateCount stays 0.
        int[] sizes = TestCPUActivity.sizes;
        sizes[0] = 2;
        sizes[1] = 3;
        sizes[2] = 4;
        sizes[3] = 5;
        sizes[4] = 6;
        sizes[5] = 7;
        sizes[6] = 8;
        TestCPUActivity.sizeCount = 7;
        TestCPUActivity.pairCount = 0;
        TestCPUActivity.runCount = 0;
        TestCPUActivity.duplicateCount = 0;
        // Move repeated sizes to the end of the list
        TestCPUActivity.outerIndex = 0;
        // Example: sizes {2, 3, 2} with sizeCount 3 shift the second 2 into the last slot, which
        // gives duplicateCount 1 and the distinct prefix {2, 3}.
        while (true) {
            int outer = TestCPUActivity.outerIndex;
            if (outer >= TestCPUActivity.sizeCount) {
                break;
            }
            TestCPUActivity.innerIndex = outer + 1;
            // The bound shrinks as duplicates are moved. innerIndex is not advanced after a move,
            // because a new value has been shifted into that slot.
            while (TestCPUActivity.innerIndex < TestCPUActivity.sizeCount - TestCPUActivity.duplicateCount) {
                int[] current = TestCPUActivity.sizes;
                if (current[TestCPUActivity.outerIndex] == current[TestCPUActivity.innerIndex]) {
                    TestCPUActivity.movedSize = current[TestCPUActivity.innerIndex];
                    TestCPUActivity.shiftIndex = TestCPUActivity.innerIndex;
                    while (TestCPUActivity.shiftIndex < TestCPUActivity.sizeCount - 1) {
                        int[] shifted = TestCPUActivity.sizes;
                        int shift = TestCPUActivity.shiftIndex;
                        shifted[shift] = shifted[shift + 1];
                        TestCPUActivity.shiftIndex++;
                    }
                    TestCPUActivity.sizes[TestCPUActivity.sizeCount - 1] = TestCPUActivity.movedSize;
                    TestCPUActivity.duplicateCount++;
                } else {
                    TestCPUActivity.innerIndex++;
                }
            }
            TestCPUActivity.outerIndex++;
        }
        // Pair every distinct size with every other distinct size
        TestCPUActivity.outerIndex = 0;
        // Pairs hold indices, not sizes, in both orders: 7 distinct sizes give 7 × 6 = 42 ordered
        // pairs, so pairs needs at least that many rows.
        while (TestCPUActivity.outerIndex < TestCPUActivity.sizeCount - TestCPUActivity.duplicateCount) {
            TestCPUActivity.innerIndex = 0;
            while (TestCPUActivity.innerIndex < TestCPUActivity.sizeCount - TestCPUActivity.duplicateCount) {
                if (TestCPUActivity.outerIndex != TestCPUActivity.innerIndex) {
                    TestCPUActivity.pairs[TestCPUActivity.pairCount][0] = TestCPUActivity.outerIndex;
                    TestCPUActivity.pairs[TestCPUActivity.pairCount][1] = TestCPUActivity.innerIndex;
                    TestCPUActivity.pairCount++;
                }
                TestCPUActivity.innerIndex++;
            }
            TestCPUActivity.outerIndex++;
        }
        // Pair each moved duplicate with the first occurrence of its size
        TestCPUActivity.shiftIndex = -1000000;
        TestCPUActivity.outerIndex = TestCPUActivity.sizeCount - TestCPUActivity.duplicateCount;
        while (true) {
            int outer = TestCPUActivity.outerIndex;
            if (outer >= TestCPUActivity.sizeCount) {
                break;
            }
            if (TestCPUActivity.shiftIndex != TestCPUActivity.sizes[outer]) {
                TestCPUActivity.shiftIndex = TestCPUActivity.sizes[TestCPUActivity.outerIndex];
                TestCPUActivity.innerIndex = 0;
                // The search always stops, since every moved value still has its first occurrence
                // in the distinct prefix.
                while (true) {
                    int[] current = TestCPUActivity.sizes;
                    int inner = TestCPUActivity.innerIndex;
                    if (current[inner] == current[TestCPUActivity.outerIndex]) {
                        break;
                    }
                    TestCPUActivity.innerIndex++;
                }
                TestCPUActivity.pairs[TestCPUActivity.pairCount][0] = TestCPUActivity.innerIndex;
                TestCPUActivity.pairs[TestCPUActivity.pairCount][1] = TestCPUActivity.outerIndex;
                TestCPUActivity.pairCount++;
            }
            TestCPUActivity.outerIndex++;
        }
        TestCPUActivity.outerIndex = 0;
        // The four buffers are zeroed up to bufferSize, so each must hold at least that many
        // entries.
        while (TestCPUActivity.outerIndex < TestCPUActivity.bufferSize) {
            TestCPUActivity.sourceBuffer[TestCPUActivity.outerIndex] = 0;
            TestCPUActivity.targetBuffer[TestCPUActivity.outerIndex] = 0;
            TestCPUActivity.resultBuffer[TestCPUActivity.outerIndex] = 0;
            TestCPUActivity.checkBuffer[TestCPUActivity.outerIndex] = 0;
            TestCPUActivity.outerIndex++;
        }
        TestCPUActivity.lastResult = -1000000;
        TestCPUActivity.firstPass = true;
        // All resets above happen before the threads start, and Thread.start makes those writes
        // visible to the new threads.
        TestCPUActivity.lastSampleTime = TestCPUActivity.lastUpdateTime = System.currentTimeMillis();
        TestCPUActivity.workersActive = true;
        // BannerAndBenchmarkTask is built with this listener and 19; TorraRelTask gets the three
        // handlers that refresh the screen, widen the interval and stop the test.
        Thread thread = new Thread(new BannerAndBenchmarkTask(this, 19));
        Thread thread2 = new Thread(new TorraRelTask(this, timerHandler, timerHandler2, graphImageHandler));
        // The graph task runs at MAX_PRIORITY and is started before the other thread, which
        // runs at 9.
        thread2.setPriority(Thread.MAX_PRIORITY);
        thread2.start();
        thread.setPriority(9);
        thread.start();
    }
}

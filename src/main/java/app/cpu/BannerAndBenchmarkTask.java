/*
 * Runnables for several screens, chosen by mode. Banner modes build a fresh AdView in the screen's
 * container and store it in that screen's adView field. Mode 19 fills the CPU test's shared source
 * and target buffers from a seed and starts sampleInterval worker threads. The workers run fixed
 * matrix products on those buffers, check that each pass gives the same checksum, and add their
 * operation counts into per-slot arrays on TestCPUActivity. All shared state lives in
 * TestCPUActivity's static fields, which the workers read and write directly.
 */
package app.cpu;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.ExitScreen;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.SelectLanguageActivity;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;
import ram.swap.ram.expander.createram.virtualram.TestHistoryActivity;

/**
 * Posted work, picked by mode: 14, 17, 18 and 20 put a banner into the screen's
 * ad_view_container; 19 is the CPU test's benchmark.
 */
public final class BannerAndBenchmarkTask implements Runnable {
    public final Object owner;
    public final int mode;

    public BannerAndBenchmarkTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 14:
                ((ExitScreen) owner).adView = showBanner((Activity) owner);
                return;
            case 17:
                ((SelectLanguageActivity) owner).adView = showBanner((Activity) owner);
                return;
            case 18:
                ((TestCPUActivity) owner).adView = showBanner((Activity) owner);
                return;
            case 19:
                // The benchmark: fills the blocks from the listener's seed and starts sampleInterval
                // workers, which run until the test stops.
                int seed = TestCPUActivity.randomSeed;
                // The classic linear congruential step. Overflow wraps mod 2^32, and >> 20 keeps
                // the top 12 bits with their sign, so each value lies in -2048..2047. The same
                // seed always gives the same buffers, and so the same checksum.
                for (int i = 0; i < TestCPUActivity.bufferSize; i++) {
                    seed = seed * 1103515245 + 12345;
                    TestCPUActivity.sourceBuffer[i] = seed >> 20;
                    seed = seed * 1103515245 + 12345;
                    TestCPUActivity.targetBuffer[i] = seed >> 20;
                }
                // One thread is started per sampleInterval, and each gets its own slot index in
                // the count arrays.
                Thread[] workers = new Thread[TestCPUActivity.sampleInterval];
                for (int k = 0; k < workers.length; k++) {
                    // A copy of k is needed because the lambda may capture only effectively final
                    // locals.
                    final int slot = k;
                    workers[k] = new Thread(() -> benchmark(slot));
                    // Priority 9 sits just below Thread.MAX_PRIORITY.
                    workers[k].setPriority(9);
                    workers[k].start();
                    TestCPUActivity.runCount++;
                }
                return;
            case 20:
                ((TestHistoryActivity) owner).adView = showBanner((Activity) owner);
                return;
        }
    }

    /**
     * One benchmark worker, slot k. A pass multiplies, for every pair of sizes (a, b), an a×b block
     * of the source by a b×a block of the target into the result: a·a·b multiply-adds.
     */
    private static void benchmark(int k) {
        // carry holds operations not yet worth a whole unit of 6250, from one pass to the next.
        int carry = 0;
        // The loop stops when the test ends, or when any worker clears workersActive after a
        // mismatch.
        while (TestCPUActivity.testRunning && TestCPUActivity.workersActive) {
            int operations = 0;
            int checksum = 0;
            for (int p = 0; p < TestCPUActivity.pairCount; p++) {
                int a = TestCPUActivity.sizes[TestCPUActivity.pairs[p][0]];
                int b = TestCPUActivity.sizes[TestCPUActivity.pairs[p][1]];
                // Cell i is row i / a, column i % a. Example a = 2, b = 3, i = 3: row 1, column 1
                // is source[3..5] times target[1], target[3], target[5]. The highest index read in
                // either buffer is a·b − 1, so bufferSize must be at least a·b for every pair, and
                // resultBuffer must hold a·a entries.
                for (int i = 0; i < a * a; i++) {
                    int sum = 0;
                    for (int m = 0; m < b; m++) {
                        sum += TestCPUActivity.sourceBuffer[i / a * b + m] * TestCPUActivity.targetBuffer[m * a + i % a];
                    }
                    TestCPUActivity.resultBuffer[i] = sum;
                    // checksum is built from the local sum, so other workers writing resultBuffer
                    // at the same time do not change it. Overflow wraps the same way on every
                    // pass.
                    checksum += sum;
                }
                operations += a * a * b;
            }
            // Every pass must give the same checksum: the first one records it (-1000000 is none
            // yet) and one that differs is a wrong result, which stops the workers.
            if (TestCPUActivity.lastResult == -1000000) {
                TestCPUActivity.lastResult = checksum;
                TestCPUActivity.firstPass = false;
            } else if (checksum != TestCPUActivity.lastResult) {
                TestCPUActivity.workersActive = false;
            }
            TestCPUActivity.iteration++;
            // One unit of secondUnitsA and secondUnitsB is 6250 operations, so a second's sum
            // divided by 160 is millions of operations per second.
            carry += operations;
            // countIntoA chooses which pair of arrays this pass is added to.
            if (TestCPUActivity.countIntoA) {
                TestCPUActivity.slotCountsA[k] += operations;
                // Example: a pass of 10000 operations with carry 0 adds 1 unit, and 3750 is kept
                // for the next pass.
                TestCPUActivity.secondUnitsA[k] += carry / 6250;
            } else {
                TestCPUActivity.slotCountsB[k] += operations;
                TestCPUActivity.secondUnitsB[k] += carry / 6250;
            }
            carry %= 6250;
        }
    }

    private static AdView showBanner(Activity activity) {
        // The screen's layout must contain ad_view_container.
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        AdView adView = new AdView(activity);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Anything already in the container is removed, so a repeated call leaves exactly one
        // banner.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}

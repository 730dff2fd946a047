package app.torrarel.task;

import android.graphics.Color;
import android.os.Handler;

import util.GridColor;

import app.cpu.GraphImageHandler;
import app.cpu.StartTestClickListener;
import app.cpu.TimerHandler;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

/**
 * Runnable that runs the CPU graph loop.
 */
public final class TorraRelTask implements Runnable {
    public final Object target;
    public final Object holder;
    public final Object token;
    public final Object extra;
    public final Object sink;


    /**
     * Graph-loop task. The pixel buffer is sized from graphWidth * graphHeight when it is built, and the redraw
     * writes up to that size, so graphWidth and graphHeight must not grow while the task runs.
     */
    public TorraRelTask(StartTestClickListener startTestClickListener, TimerHandler rescaleHandler, TimerHandler finishHandler, GraphImageHandler imageHandler) {
        this.target = startTestClickListener;
        this.holder = new int[TestCPUActivity.graphWidth * TestCPUActivity.graphHeight];
        this.token = rescaleHandler;
        this.extra = finishHandler;
        this.sink = imageHandler;
    }

    @Override
    public final void run() {
                while (true) {
                    // Interrupts are swallowed, so the loop ends only when screenKeptOn is false at the top
                    // of an iteration.
                    if (TestCPUActivity.screenKeptOn) {
                        // Phases 1 and 2 wait 100 ms first. Phase 0 runs straight after a redraw.
                        if (TestCPUActivity.c1 != 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        // c1 cycles 0, 1, 2. Phase 0 collects counts, phase 1 smooths and scales,
                        // and any later value redraws and resets to 0.
                        int phase = TestCPUActivity.c1;

                        if (phase == 0) {
                            TestCPUActivity.c1++;
                            TestCPUActivity.o1 = System.currentTimeMillis();
                            TestCPUActivity.p1 = TestCPUActivity.o1;

                            // r0 is cleared before J and K are summed and set before L and Q are
                            // summed. The 50 ms pause after each flip separates the switch from
                            // the read that follows.
                            TestCPUActivity.r0 = false;

                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ignored) {
                            }
                            // Sum and reset the per-slot counters
                            TestCPUActivity.m0 = TestCPUActivity.n0;
                            TestCPUActivity.g0 = TestCPUActivity.h0;
                            TestCPUActivity.e0 = 0;
                            while (TestCPUActivity.e0 < TestCPUActivity.sampleInterval) {
                                TestCPUActivity.m0 += TestCPUActivity.J[TestCPUActivity.e0];
                                TestCPUActivity.g0 = TestCPUActivity.g0 + TestCPUActivity.K[TestCPUActivity.e0];
                                TestCPUActivity.K[TestCPUActivity.e0] = 0;
                                TestCPUActivity.J[TestCPUActivity.e0] = 0;
                                TestCPUActivity.e0++;
                            }
                            while (Math.abs(TestCPUActivity.p1 - TestCPUActivity.lastSampleTime) > 1000) {
                                // Same proportional split per whole second, rounded to nearest.
                                // For example, g0 = 3000 over 1500 ms gives 2000, then 12 after
                                // dividing by 160, and g0 keeps 1000 for the remaining 500 ms.
                                TestCPUActivity.currentMips = ((TestCPUActivity.g0 * 1000) + (Math.abs(TestCPUActivity.p1 - TestCPUActivity.lastSampleTime) / 2)) / Math.abs(TestCPUActivity.p1 - TestCPUActivity.lastSampleTime);
                                TestCPUActivity.g0 -= TestCPUActivity.currentMips;
                                TestCPUActivity.currentMips /= 160;
                                // The first four whole seconds only advance measureCount. peakScore starts tracking
                                // the largest currentMips after them.
                                if (TestCPUActivity.measureCount <= 3) {
                                    TestCPUActivity.measureCount++;
                                } else if (TestCPUActivity.peakScore < TestCPUActivity.currentMips) {
                                    TestCPUActivity.peakScore = TestCPUActivity.currentMips;
                                }
                                TestCPUActivity.lastSampleTime += 1000;
                            }
                            // Cuts m0 into graphSpan-wide slots in proportion to elapsed time, rounding
                            // to nearest. The remainder stays in m0. For example, graphSpan = 300, m0 =
                            // 900 and 700 ms elapsed give (270000 + 350) / 700 = 386, leaving 514.
                            // The loop stops once less than one slot of time is left.
                            while (Math.abs(TestCPUActivity.o1 - TestCPUActivity.lastUpdateTime) > ((long) TestCPUActivity.graphSpan)) {
                                TestCPUActivity.instructionCounts[TestCPUActivity.sampleCount] =
                                        (((long) TestCPUActivity.graphSpan * TestCPUActivity.m0) + (Math.abs(TestCPUActivity.o1 - TestCPUActivity.lastUpdateTime) / 2)) / Math.abs(TestCPUActivity.o1 - TestCPUActivity.lastUpdateTime);
                                TestCPUActivity.m0 -= TestCPUActivity.instructionCounts[TestCPUActivity.sampleCount];
                                TestCPUActivity.sampleCount++;
                                // sampleCount hits 1024 only here. After compression it restarts at 773, so
                                // new samples append right after the squeezed history.
                                if (TestCPUActivity.sampleCount > 1023) {
                                    // History is full: compress it and widen the time step
                                    TestCPUActivity.instructionCounts[16] = ((TestCPUActivity.instructionCounts[16] * 4) + 1) / 3;
                                    // Slots 16 to 19 lie outside the merged range and are only
                                    // scaled by four thirds, in step with the merged slots. The
                                    // smoothing pass reads 17 to 19.
                                    TestCPUActivity.instructionCounts[17] = ((TestCPUActivity.instructionCounts[17] * 4) + 1) / 3;
                                    TestCPUActivity.instructionCounts[18] = ((TestCPUActivity.instructionCounts[18] * 4) + 1) / 3;
                                    TestCPUActivity.instructionCounts[19] = ((TestCPUActivity.instructionCounts[19] * 4) + 1) / 3;

                                    // Every four slots from 20 to 1023 become three slots from 20
                                    // to 772 as a + b/3, 2b/3 + 2c/3, c/3 + d, so each group keeps
                                    // its total up to rounding. Four slots of 30 give 40, 40, 40,
                                    // still 120.
                                    TestCPUActivity.e0 = 0;
                                    while (TestCPUActivity.e0 < 251) {
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 3) + 20] =
                                                TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 20] + ((TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 21] + 1) / 3);
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 3) + 21] =
                                                ((TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 21] * 2 + 1) / 3) + ((TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 22] * 2 + 1) / 3);
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 3) + 22] =
                                                ((TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 22] + 1) / 3) + TestCPUActivity.instructionCounts[(TestCPUActivity.e0 * 4) + 23];
                                        TestCPUActivity.e0++;
                                    }

                                    // Slots from 773 up to 1023 are zeroed because the smoothing
                                    // and drawing passes read beyond sampleCount.
                                    TestCPUActivity.e0 = 773;
                                    while (TestCPUActivity.e0 < 1024) {
                                        TestCPUActivity.instructionCounts[TestCPUActivity.e0] = 0;
                                        TestCPUActivity.e0++;
                                    }
                                    TestCPUActivity.sampleCount = 773;
                                    // lastUpdateTime must advance by the width of the slot just filled before
                                    // graphSpan is widened. Swapping these two lines shifts the time
                                    // base.
                                    TestCPUActivity.lastUpdateTime += (long) TestCPUActivity.graphSpan;
                                    // Slots widen by four thirds to match the 4:3 merge: 300 ms
                                    // becomes (1200 + 1) / 3 = 400 ms.
                                    TestCPUActivity.graphSpan = ((TestCPUActivity.graphSpan * 4) + 1) / 3;
                                    int ratio = TestCPUActivity.graphSpan / TestCPUActivity.intervalSeconds;
                                    // This check runs only when the history is compressed. Once a
                                    // slot spans more than ten times intervalSeconds, token gets an empty
                                    // message.
                                    if (ratio > 10) {
                                        ((Handler) this.token).sendEmptyMessage(0);
                                    }
                                } else {
                                    TestCPUActivity.lastUpdateTime += (long) TestCPUActivity.graphSpan;
                                }
                            }
                            TestCPUActivity.r0 = true;

                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ignored) {
                            }
                            // The part of m0 and g0 not yet assigned to a slot or second, plus the
                            // L and Q totals, becomes next cycle's starting value, so no count is
                            // dropped between cycles.
                            TestCPUActivity.n0 = TestCPUActivity.m0;
                            TestCPUActivity.h0 = TestCPUActivity.g0;
                            TestCPUActivity.e0 = 0;
                            while (TestCPUActivity.e0 < TestCPUActivity.sampleInterval) {
                                TestCPUActivity.n0 = TestCPUActivity.n0 + TestCPUActivity.L[TestCPUActivity.e0];
                                TestCPUActivity.h0 = TestCPUActivity.h0 + TestCPUActivity.Q[TestCPUActivity.e0];
                                TestCPUActivity.L[TestCPUActivity.e0] = 0;
                                TestCPUActivity.Q[TestCPUActivity.e0] = 0;
                                TestCPUActivity.e0++;
                            }
                        } else if (phase != 1) {
                            // Redraw the graph into the pixel buffer
                            TestCPUActivity.c1 = 0;
                            // With fewer than 25 slots nothing is plotted, so the whole buffer is
                            // filled with the background colour.
                            if (TestCPUActivity.sampleCount < 25) {
                                TestCPUActivity.z = Color.argb(255, 230, 230, 210);
                                TestCPUActivity.k0 = TestCPUActivity.graphWidth * TestCPUActivity.graphHeight;
                                TestCPUActivity.e0 = 0;
                                while (TestCPUActivity.e0 < TestCPUActivity.k0) {
                                    ((int[]) this.holder)[TestCPUActivity.e0] = TestCPUActivity.z;
                                    TestCPUActivity.e0++;
                                }
                            }
                            TestCPUActivity.K1 = 0;
                            // Only the first sampleCount - 25 columns get a bar. Rows here use a fixed
                            // stride of 1000, which matches the graphWidth stride used below only when graphWidth
                            // is 1000.
                            while (TestCPUActivity.K1 < TestCPUActivity.sampleCount - 25) {
                                TestCPUActivity.k0 = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1];
                                TestCPUActivity.z = Color.argb(255, 230, 230, 210);
                                TestCPUActivity.e0 = 0;
                                while (TestCPUActivity.e0 < TestCPUActivity.k0) {
                                    ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1] = TestCPUActivity.z;
                                    TestCPUActivity.e0++;
                                }
                                // Colour follows the height band: black to red below half height,
                                // red to yellow up to three quarters, then toward green. With graphHeight =
                                // 400, a full bar has red 55 and green 255.
                                if (TestCPUActivity.samples[TestCPUActivity.K1] > (TestCPUActivity.graphHeight * 3) / 4) {
                                    TestCPUActivity.z = Color.argb(255, ((TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1]) * 200) / (TestCPUActivity.graphHeight / 4) + 55, 255, 0);
                                } else if (TestCPUActivity.samples[TestCPUActivity.K1] > TestCPUActivity.graphHeight / 2) {
                                    TestCPUActivity.z = Color.argb(255, 255, ((TestCPUActivity.samples[TestCPUActivity.K1] - (TestCPUActivity.graphHeight / 2)) * 255) / (TestCPUActivity.graphHeight / 4), 0);
                                } else {
                                    TestCPUActivity.z = Color.argb(255, (TestCPUActivity.samples[TestCPUActivity.K1] * 255) / (TestCPUActivity.graphHeight / 2), 0, 0);
                                }
                                // The cap is 6 rows at the edges and in valleys. On a slope it
                                // grows by the drop to the lower neighbour so neighbouring caps
                                // join: heights 80, 100, 120 give 26.
                                if (TestCPUActivity.K1 >= TestCPUActivity.graphWidth - 1 || TestCPUActivity.K1 <= 0) {
                                    TestCPUActivity.p0 = 6;
                                } else if (TestCPUActivity.samples[TestCPUActivity.K1 - 1] >= TestCPUActivity.samples[TestCPUActivity.K1] && TestCPUActivity.samples[TestCPUActivity.K1 + 1] >= TestCPUActivity.samples[TestCPUActivity.K1]) {
                                    TestCPUActivity.p0 = 6;
                                } else if (TestCPUActivity.samples[TestCPUActivity.K1 - 1] < TestCPUActivity.samples[TestCPUActivity.K1 + 1]) {
                                    TestCPUActivity.p0 = 6 + Math.abs(TestCPUActivity.samples[TestCPUActivity.K1] - TestCPUActivity.samples[TestCPUActivity.K1 - 1]);
                                } else {
                                    TestCPUActivity.p0 = 6 + Math.abs(TestCPUActivity.samples[TestCPUActivity.K1] - TestCPUActivity.samples[TestCPUActivity.K1 + 1]);
                                }
                                // A bar no taller than its cap is drawn in its colour without a
                                // cap.
                                if (TestCPUActivity.samples[TestCPUActivity.K1] > TestCPUActivity.p0) {
                                    TestCPUActivity.k0 = (TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1]) + TestCPUActivity.p0;
                                    TestCPUActivity.e0 = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1];
                                    while (TestCPUActivity.e0 < TestCPUActivity.k0) {
                                        ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1] = -16777216;
                                        // The cap is five columns wide. These bounds keep K1 - 2
                                        // at or above 0 and K1 + 2 at or below 999.
                                        if (TestCPUActivity.K1 > 1) {
                                            ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1 - 1] = -16777216;
                                            ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1 - 2] = -16777216;
                                        }
                                        if (TestCPUActivity.K1 < 998) {
                                            ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1 + 1] = -16777216;
                                            ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1 + 2] = -16777216;
                                        }
                                        TestCPUActivity.e0++;
                                    }

                                    TestCPUActivity.k0 = (TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1]) + TestCPUActivity.p0;
                                    TestCPUActivity.e0 = TestCPUActivity.k0;
                                    while (TestCPUActivity.e0 < TestCPUActivity.graphHeight) {
                                        ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1] = TestCPUActivity.z;
                                        TestCPUActivity.e0++;
                                    }
                                } else {
                                    TestCPUActivity.k0 = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.K1];
                                    TestCPUActivity.e0 = TestCPUActivity.k0;
                                    while (TestCPUActivity.e0 < TestCPUActivity.graphHeight) {
                                        ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1] = TestCPUActivity.z;
                                        TestCPUActivity.e0++;
                                    }
                                }
                                TestCPUActivity.K1++;
                            }
                            // Columns from sampleCount - 25 onward are cleared so that bars left from
                            // before a compression disappear.
                            if (TestCPUActivity.sampleCount > 24) {
                                TestCPUActivity.K1 = TestCPUActivity.sampleCount - 25;
                                while (TestCPUActivity.K1 < TestCPUActivity.graphWidth) {
                                    TestCPUActivity.z = Color.argb(255, 230, 230, 210);
                                    TestCPUActivity.e0 = 0;
                                    while (TestCPUActivity.e0 < TestCPUActivity.graphHeight) {
                                        ((int[]) this.holder)[(TestCPUActivity.e0 * 1000) + TestCPUActivity.K1] = TestCPUActivity.z;
                                        TestCPUActivity.e0++;
                                    }
                                    TestCPUActivity.K1++;
                                }
                            }
                            // Horizontal grid lines at rows 100, 200, 300 and 400 are recomputed
                            // from each pixel's own channels. Row 400 requires graphHeight above 400.
                            TestCPUActivity.k0 = 0;
                            while (true) {
                                int column = TestCPUActivity.k0;
                                int width = TestCPUActivity.graphWidth;
                                if (column >= width) {
                                    break;
                                }
                                TestCPUActivity.K1 = (width * 100) + TestCPUActivity.k0;
                                int pixel1 = ((int[]) this.holder)[TestCPUActivity.K1];
                                TestCPUActivity.z = GridColor.grey((pixel1 & 255) + ((65280 & pixel1) >> 8), (pixel1 & 16711680) >> 16, 4, 255);
                                ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                TestCPUActivity.K1 = (TestCPUActivity.graphWidth * 200) + TestCPUActivity.k0;
                                int pixel2 = ((int[]) this.holder)[TestCPUActivity.K1];
                                TestCPUActivity.z = GridColor.grey((pixel2 & 255) + ((65280 & pixel2) >> 8), (pixel2 & 16711680) >> 16, 4, 255);
                                ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                TestCPUActivity.K1 = (TestCPUActivity.graphWidth * 300) + TestCPUActivity.k0;
                                int pixel3 = ((int[]) this.holder)[TestCPUActivity.K1];
                                TestCPUActivity.z = GridColor.grey((pixel3 & 255) + ((65280 & pixel3) >> 8), (pixel3 & 16711680) >> 16, 4, 255);
                                ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                TestCPUActivity.K1 = (TestCPUActivity.graphWidth * 400) + TestCPUActivity.k0;
                                int pixel4 = ((int[]) this.holder)[TestCPUActivity.K1];
                                TestCPUActivity.z = GridColor.grey((pixel4 & 255) + ((pixel4 & 65280) >> 8), (pixel4 & 16711680) >> 16, 4, 255);
                                ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                TestCPUActivity.k0++;
                            }

                            // Vertical grid step is intervalSeconds * graphWidth / graphSpan, so lines move closer as graphSpan grows
                            // after each compression. For example, intervalSeconds = 500, graphWidth = 1000 and graphSpan =
                            // 5000 give every 100th column.
                            int start = (TestCPUActivity.intervalSeconds * TestCPUActivity.graphWidth) / TestCPUActivity.graphSpan;
                            TestCPUActivity.e0 = start;
                            while (TestCPUActivity.e0 < TestCPUActivity.graphWidth) {
                                TestCPUActivity.k0 = 0;
                                while (TestCPUActivity.k0 < TestCPUActivity.graphHeight) {
                                    TestCPUActivity.K1 = (TestCPUActivity.k0 * TestCPUActivity.graphWidth) + TestCPUActivity.e0;
                                    int pixel1 = ((int[]) this.holder)[TestCPUActivity.K1];
                                    TestCPUActivity.z = GridColor.grey((pixel1 & 255) + ((65280 & pixel1) >> 8), (pixel1 & 16711680) >> 16, 4, 255);
                                    ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                    TestCPUActivity.K1 = (TestCPUActivity.k0 * TestCPUActivity.graphWidth) + TestCPUActivity.e0;
                                    int pixel2 = ((int[]) this.holder)[TestCPUActivity.K1];
                                    TestCPUActivity.z = GridColor.grey((pixel2 & 255) + ((65280 & pixel2) >> 8), (pixel2 & 16711680) >> 16, 4, 255);
                                    ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                    TestCPUActivity.K1 = (TestCPUActivity.k0 * TestCPUActivity.graphWidth) + TestCPUActivity.e0;
                                    int pixel3 = ((int[]) this.holder)[TestCPUActivity.K1];
                                    TestCPUActivity.z = GridColor.grey((pixel3 & 255) + ((65280 & pixel3) >> 8), (pixel3 & 16711680) >> 16, 4, 255);
                                    ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                    TestCPUActivity.K1 = (TestCPUActivity.k0 * TestCPUActivity.graphWidth) + TestCPUActivity.e0;
                                    int pixel4 = ((int[]) this.holder)[TestCPUActivity.K1];
                                    TestCPUActivity.z = GridColor.grey((pixel4 & 255) + ((65280 & pixel4) >> 8), (pixel4 & 16711680) >> 16, 4, 255);
                                    ((int[]) this.holder)[TestCPUActivity.K1] = TestCPUActivity.z;
                                    TestCPUActivity.k0++;
                                }
                                TestCPUActivity.e0 = ((TestCPUActivity.intervalSeconds * TestCPUActivity.graphWidth) / TestCPUActivity.graphSpan) + TestCPUActivity.e0;
                            }
                            ((StartTestClickListener) this.target).bitmap.setPixels((int[]) this.holder, 0, TestCPUActivity.graphWidth, 0, 0, TestCPUActivity.graphWidth, TestCPUActivity.graphHeight);
                        } else {
                            // Smooth the history and scale it to bar heights
                            TestCPUActivity.c1++;
                            TestCPUActivity.K1 = 0;
                            TestCPUActivity.e0 = 20;
                            while (TestCPUActivity.e0 < 1020) {
                                // Seven-slot moving sum, so b1[i] covers instructionCounts[i + 17] through instructionCounts[i +
                                // 23] for i from 0 to 999.
                                TestCPUActivity.b1[TestCPUActivity.e0 - 20] = TestCPUActivity.instructionCounts[TestCPUActivity.e0 - 3] + TestCPUActivity.instructionCounts[TestCPUActivity.e0 - 2] + TestCPUActivity.instructionCounts[TestCPUActivity.e0 - 1] + TestCPUActivity.instructionCounts[TestCPUActivity.e0] + TestCPUActivity.instructionCounts[TestCPUActivity.e0 + 1] + TestCPUActivity.instructionCounts[TestCPUActivity.e0 + 2] + TestCPUActivity.instructionCounts[TestCPUActivity.e0 + 3];
                                // The first (sampleCount / 100) + 4 sums fill T0. Each later sum replaces
                                // the first smaller entry found, and setting k0 to K1 ends the
                                // search after one replacement.
                                if (TestCPUActivity.K1 < (TestCPUActivity.sampleCount / 100) + 4) {
                                    TestCPUActivity.T0[TestCPUActivity.K1] = TestCPUActivity.b1[TestCPUActivity.e0 - 20];
                                    TestCPUActivity.K1 = (int) (((long) TestCPUActivity.K1) + 1);
                                } else {
                                    TestCPUActivity.k0 = 0;
                                    while (TestCPUActivity.k0 < TestCPUActivity.K1) {
                                        long[] peaks = TestCPUActivity.T0;
                                        int index = TestCPUActivity.k0;
                                        if (peaks[index] < TestCPUActivity.b1[TestCPUActivity.e0 - 20]) {
                                            peaks[index] = TestCPUActivity.b1[TestCPUActivity.e0 - 20];
                                            TestCPUActivity.k0 = TestCPUActivity.K1;
                                        }
                                        TestCPUActivity.k0++;
                                    }
                                }
                                TestCPUActivity.e0++;
                            }
                            TestCPUActivity.o0 = TestCPUActivity.T0[0];
                            TestCPUActivity.x0 = TestCPUActivity.T0[0];
                            TestCPUActivity.e0 = 1;
                            while (TestCPUActivity.e0 < (TestCPUActivity.sampleCount / 100) + 4) {
                                if (TestCPUActivity.T0[TestCPUActivity.e0] < TestCPUActivity.x0) {
                                    TestCPUActivity.x0 = TestCPUActivity.T0[TestCPUActivity.e0];
                                }
                                if (TestCPUActivity.T0[TestCPUActivity.e0] > TestCPUActivity.o0) {
                                    TestCPUActivity.o0 = TestCPUActivity.T0[TestCPUActivity.e0];
                                }
                                TestCPUActivity.e0++;
                            }

                            // The scale divisor is the smallest kept peak, raised to at least
                            // 100/110 of the largest. Bars reaching the divisor clip at full
                            // height.
                            if (TestCPUActivity.x0 < (TestCPUActivity.o0 * 100) / 110) {
                                TestCPUActivity.x0 = (TestCPUActivity.o0 * 100) / 110;
                            }
                            // When every kept peak is zero, samples keeps its previous heights.
                            if (TestCPUActivity.x0 != 0) {
                                TestCPUActivity.e0 = 0;
                                while (TestCPUActivity.e0 < 1000) {
                                    // Height is graphHeight * b1 / x0, capped at graphHeight. With graphHeight = 400 and x0 =
                                    // 1000, a sum of 500 gives 200 and a sum of 1200 gives 400.
                                    TestCPUActivity.samples[TestCPUActivity.e0] = (int) ((((long) TestCPUActivity.graphHeight) * TestCPUActivity.b1[TestCPUActivity.e0]) / TestCPUActivity.x0);
                                    if (TestCPUActivity.samples[TestCPUActivity.e0] > TestCPUActivity.graphHeight) {
                                        TestCPUActivity.samples[TestCPUActivity.e0] = TestCPUActivity.graphHeight;
                                    }
                                    TestCPUActivity.e0++;
                                }
                            }
                        }
                        // After the limit, screenKeptOn is cleared and extra is signalled once. Otherwise
                        // sink is signalled after every phase.
                        if (TestCPUActivity.elapsedTenths > ((long) TestCPUActivity.refreshRate) * 600) {
                            TestCPUActivity.screenKeptOn = false;
                            ((Handler) this.extra).sendEmptyMessage(0);
                        } else {
                            ((Handler) this.sink).sendEmptyMessage(0);
                        }
                    } else {
                        return;
                    }
                }
    }
}

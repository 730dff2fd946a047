/*
 * Runs a background loop that turns activity counters held in static fields of TestCPUActivity
 * into a scrolling bar graph. Each pass of the loop runs one phase, chosen by graphPhase. The
 * collect phase drains the A and B counter arrays, splitting their totals into fixed-width time
 * slots in instructionCounts and into per-second currentMips and peakScore values. The smooth
 * phase turns that history into bar heights in samples. The redraw phase paints bars and grid
 * lines into the task's own pixel buffer and copies it into the listener's bitmap. After every
 * phase one handler gets an empty message, and the loop stops once screenKeptOn is false.
 */
package app.torrarel.task;

import android.graphics.Color;

import util.GridColor;

import app.cpu.GraphImageHandler;
import app.cpu.StartTestClickListener;
import app.cpu.TimerHandler;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

/**
 * Runnable that runs the CPU graph loop.
 */
public final class TorraRelTask implements Runnable {
    /**
     * Supplies the bitmap that the redraw phase copies the finished pixel buffer into.
     */
    public final StartTestClickListener listener;
    /**
     * Row-major ARGB buffer of graphWidth * graphHeight pixels, sized from the dimensions at
     * construction; only the redraw phase writes it.
     */
    public final int[] pixels;
    /**
     * Gets an empty message after a history compression when the widened slot exceeds ten times
     * intervalSeconds.
     */
    public final TimerHandler rescaleHandler;
    /**
     * Signalled when elapsedTenths passes the limit; screenKeptOn is cleared at the same point, so
     * the loop then returns.
     */
    public final TimerHandler finishHandler;
    /**
     * Signalled after every phase that ends below the time limit.
     */
    public final GraphImageHandler imageHandler;


    /**
     * Graph-loop task. The pixel buffer is sized from graphWidth * graphHeight when it is built, and the redraw
     * writes up to that size, so graphWidth and graphHeight must not grow while the task runs.
     */
    public TorraRelTask(StartTestClickListener startTestClickListener, TimerHandler rescaleHandler, TimerHandler finishHandler, GraphImageHandler imageHandler) {
        this.listener = startTestClickListener;
        this.pixels = new int[TestCPUActivity.graphWidth * TestCPUActivity.graphHeight];
        this.rescaleHandler = rescaleHandler;
        this.finishHandler = finishHandler;
        this.imageHandler = imageHandler;
    }

    /**
     * Runs until screenKeptOn is false. All working indices (graphIndex, graphInnerIndex,
     * graphColumn) are static fields of TestCPUActivity reused by every phase, so each loop sets
     * them before use.
     */
    @Override
    public final void run() {
                // Each pass runs one phase and then sends exactly one handler message.
                while (true) {
                    // Interrupts are swallowed, so the loop ends only when screenKeptOn is false at the top
                    // of an iteration.
                    if (TestCPUActivity.screenKeptOn) {
                        // Phases 1 and 2 are each preceded by a 100 ms pause; phase 0 starts right
                        // after the redraw and has its own two 50 ms pauses.
                        if (TestCPUActivity.graphPhase != 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        // graphPhase cycles 0, 1, 2. Phase 0 collects counts, phase 1 smooths and scales,
                        // and any later value redraws and resets to 0.
                        int phase = TestCPUActivity.graphPhase;

                        // Phase 0 drains the A counters, splits the totals into whole seconds and
                        // whole slots, then drains the B counters into the carry for the next
                        // cycle.
                        if (phase == 0) {
                            // The phase is advanced before the work, so the next pass takes phase
                            // 1 even though this pass goes on to collect.
                            TestCPUActivity.graphPhase++;
                            // Both clocks share one timestamp taken before the counters are read,
                            // so the per-second split and the per-slot split measure time up to
                            // the same instant.
                            TestCPUActivity.slotClock = System.currentTimeMillis();
                            TestCPUActivity.secondClock = TestCPUActivity.slotClock;

                            // countIntoA is cleared before the A counts are summed and set before the B counts
                            // are summed. The 50 ms pause after each flip separates the switch from
                            // the read that follows.
                            TestCPUActivity.countIntoA = false;

                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ignored) {
                            }
                            // Sum and reset the per-slot counters
                            TestCPUActivity.pendingSlotCount = TestCPUActivity.carriedSlotCount;
                            // pendingSecondCount starts from what the previous cycle left
                            // unassigned plus the B totals carried from it.
                            TestCPUActivity.pendingSecondCount = TestCPUActivity.carriedSecondCount;
                            TestCPUActivity.graphIndex = 0;
                            // Reads sampleInterval entries of each A array and zeroes each entry
                            // after reading it, so the A arrays are empty when counting switches
                            // back to them.
                            while (TestCPUActivity.graphIndex < TestCPUActivity.sampleInterval) {
                                TestCPUActivity.pendingSlotCount += TestCPUActivity.slotCountsA[TestCPUActivity.graphIndex];
                                TestCPUActivity.pendingSecondCount = TestCPUActivity.pendingSecondCount + TestCPUActivity.secondUnitsA[TestCPUActivity.graphIndex];
                                TestCPUActivity.secondUnitsA[TestCPUActivity.graphIndex] = 0;
                                TestCPUActivity.slotCountsA[TestCPUActivity.graphIndex] = 0;
                                TestCPUActivity.graphIndex++;
                            }
                            // Runs once for each whole second between lastSampleTime and
                            // secondClock. The test is strictly greater than 1000, so exactly 1000
                            // ms of elapsed time waits for the next cycle. Each pass moves
                            // lastSampleTime 1000 ms forward, which ends the loop.
                            while (Math.abs(TestCPUActivity.secondClock - TestCPUActivity.lastSampleTime) > 1000) {
                                // Same proportional split per whole second, rounded to nearest.
                                // For example, pendingSecondCount = 3000 over 1500 ms gives 2000, then 12
                                // after dividing by 160, and pendingSecondCount keeps 1000 for the remaining
                                // 500 ms.
                                TestCPUActivity.currentMips = ((TestCPUActivity.pendingSecondCount * 1000) + (Math.abs(TestCPUActivity.secondClock - TestCPUActivity.lastSampleTime) / 2)) / Math.abs(TestCPUActivity.secondClock - TestCPUActivity.lastSampleTime);
                                // The unscaled share is subtracted before the division by 160, so
                                // the remainder left in pendingSecondCount stays in counter units.
                                TestCPUActivity.pendingSecondCount -= TestCPUActivity.currentMips;
                                TestCPUActivity.currentMips /= 160;
                                // The first four whole seconds only advance measureCount. peakScore starts tracking
                                // the largest currentMips after them.
                                if (TestCPUActivity.measureCount <= 3) {
                                    TestCPUActivity.measureCount++;
                                } else if (TestCPUActivity.peakScore < TestCPUActivity.currentMips) {
                                    TestCPUActivity.peakScore = TestCPUActivity.currentMips;
                                }
                                // Moving lastSampleTime by exactly 1000, and not to secondClock,
                                // keeps the leftover milliseconds matched to the leftover count in
                                // pendingSecondCount.
                                TestCPUActivity.lastSampleTime += 1000;
                            }
                            // Cuts pendingSlotCount into graphSpan-wide slots in proportion to elapsed time,
                            // rounding to nearest. The remainder stays in pendingSlotCount. For example,
                            // graphSpan = 300, pendingSlotCount = 900 and 700 ms elapsed give
                            // (270000 + 350) / 700 = 386, leaving 514.
                            // The loop stops once less than one slot of time is left.
                            while (Math.abs(TestCPUActivity.slotClock - TestCPUActivity.lastUpdateTime) > TestCPUActivity.graphSpan) {
                                // The product uses long arithmetic because graphSpan is cast to
                                // long. sampleCount is below 1024 here, since it is reset to 773
                                // as soon as it passes 1023.
                                TestCPUActivity.instructionCounts[TestCPUActivity.sampleCount] =
                                        (((long) TestCPUActivity.graphSpan * TestCPUActivity.pendingSlotCount) + (Math.abs(TestCPUActivity.slotClock - TestCPUActivity.lastUpdateTime) / 2)) / Math.abs(TestCPUActivity.slotClock - TestCPUActivity.lastUpdateTime);
                                // Subtracting the assigned share keeps the remainder for the slots
                                // still to come, so the slot totals add up to the counts
                                // collected.
                                TestCPUActivity.pendingSlotCount -= TestCPUActivity.instructionCounts[TestCPUActivity.sampleCount];
                                // sampleCount is the number of filled slots and the next write
                                // position.
                                TestCPUActivity.sampleCount++;
                                // sampleCount hits 1024 only here. After compression it restarts at 773, so
                                // new samples append right after the squeezed history.
                                if (TestCPUActivity.sampleCount > 1023) {
                                    // History is full: compress it and widen the time step
                                    TestCPUActivity.instructionCounts[16] = ((TestCPUActivity.instructionCounts[16] * 4) + 1) / 3;
                                    // Slots 16 to 19 sit below the squeezed range and are scaled
                                    // by 4/3 with rounding to match the per-slot level of the
                                    // merged slots. For example, 300 becomes (1200 + 1) / 3 = 400.
                                    TestCPUActivity.instructionCounts[17] = ((TestCPUActivity.instructionCounts[17] * 4) + 1) / 3;
                                    TestCPUActivity.instructionCounts[18] = ((TestCPUActivity.instructionCounts[18] * 4) + 1) / 3;
                                    TestCPUActivity.instructionCounts[19] = ((TestCPUActivity.instructionCounts[19] * 4) + 1) / 3;

                                    TestCPUActivity.graphIndex = 0;
                                    // Squeezes source slots 20 to 1023 in groups of four into
                                    // target slots 20 to 772 in groups of three. Writes never
                                    // overtake unread input: iteration i writes up to 22 + 3i, and
                                    // later iterations read from 24 + 4i upward. Each group's
                                    // total is kept apart from rounding. For example, 30, 30, 30,
                                    // 30 become 30 + 10, 20 + 20 and 10 + 30, which gives 40, 40,
                                    // 40.
                                    while (TestCPUActivity.graphIndex < 251) {
                                        // The first target gets the whole first source slot plus a
                                        // third of the second. The other two targets split the
                                        // rest as two thirds plus two thirds, then a third plus
                                        // the whole fourth.
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 3) + 20] =
                                                TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 20] + ((TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 21] + 1) / 3);
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 3) + 21] =
                                                ((TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 21] * 2 + 1) / 3) + ((TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 22] * 2 + 1) / 3);
                                        TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 3) + 22] =
                                                ((TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 22] + 1) / 3) + TestCPUActivity.instructionCounts[(TestCPUActivity.graphIndex * 4) + 23];
                                        TestCPUActivity.graphIndex++;
                                    }

                                    // Slots from 773 up to 1023 are zeroed because the smoothing
                                    // and drawing passes read beyond sampleCount.
                                    TestCPUActivity.graphIndex = 773;
                                    while (TestCPUActivity.graphIndex < 1024) {
                                        TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex] = 0;
                                        TestCPUActivity.graphIndex++;
                                    }
                                    TestCPUActivity.sampleCount = 773;
                                    // lastUpdateTime must advance by the width of the slot just filled before
                                    // graphSpan is widened. Swapping these two lines shifts the time
                                    // base.
                                    TestCPUActivity.lastUpdateTime += TestCPUActivity.graphSpan;
                                    // The slot width grows by 4/3 with rounding, matching the
                                    // four-into-three squeeze. For example, 300 becomes (1200 + 1)
                                    // / 3 = 400.
                                    TestCPUActivity.graphSpan = ((TestCPUActivity.graphSpan * 4) + 1) / 3;
                                    // Integer division, so intervalSeconds must be nonzero here.
                                    int ratio = TestCPUActivity.graphSpan / TestCPUActivity.intervalSeconds;
                                    // This check runs only when the history is compressed. Once a
                                    // slot spans more than ten times intervalSeconds, rescaleHandler
                                    // gets an empty message.
                                    if (ratio > 10) {
                                        this.rescaleHandler.sendEmptyMessage(0);
                                    }
                                } else {
                                    // Without a compression, the time base moves forward by one
                                    // slot of the current width.
                                    TestCPUActivity.lastUpdateTime += TestCPUActivity.graphSpan;
                                }
                            }
                            TestCPUActivity.countIntoA = true;

                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ignored) {
                            }
                            // The part of pendingSlotCount and pendingSecondCount not yet assigned to a slot or
                            // second, plus the B totals, becomes next cycle's starting value, so no count is
                            // dropped between cycles.
                            TestCPUActivity.carriedSlotCount = TestCPUActivity.pendingSlotCount;
                            // The carry starts from the unassigned remainders, and the B totals
                            // are added below.
                            TestCPUActivity.carriedSecondCount = TestCPUActivity.pendingSecondCount;
                            TestCPUActivity.graphIndex = 0;
                            // Reads and zeroes sampleInterval entries of each B array, the same
                            // way the A arrays were drained above.
                            while (TestCPUActivity.graphIndex < TestCPUActivity.sampleInterval) {
                                TestCPUActivity.carriedSlotCount = TestCPUActivity.carriedSlotCount + TestCPUActivity.slotCountsB[TestCPUActivity.graphIndex];
                                TestCPUActivity.carriedSecondCount = TestCPUActivity.carriedSecondCount + TestCPUActivity.secondUnitsB[TestCPUActivity.graphIndex];
                                TestCPUActivity.slotCountsB[TestCPUActivity.graphIndex] = 0;
                                TestCPUActivity.secondUnitsB[TestCPUActivity.graphIndex] = 0;
                                TestCPUActivity.graphIndex++;
                            }
                        } else if (phase != 1) {
                            // Redraw the graph into the pixel buffer
                            TestCPUActivity.graphPhase = 0;
                            // With fewer than 25 slots, the whole buffer is filled with the
                            // background colour. For sampleCount up to 25 the bar loop below draws
                            // nothing, so the graph stays blank.
                            if (TestCPUActivity.sampleCount < 25) {
                                TestCPUActivity.graphColor = Color.argb(255, 230, 230, 210);
                                TestCPUActivity.graphInnerIndex = TestCPUActivity.graphWidth * TestCPUActivity.graphHeight;
                                TestCPUActivity.graphIndex = 0;
                                while (TestCPUActivity.graphIndex < TestCPUActivity.graphInnerIndex) {
                                    this.pixels[TestCPUActivity.graphIndex] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphIndex++;
                                }
                            }
                            TestCPUActivity.graphColumn = 0;
                            // Only the first sampleCount - 25 columns get a bar. Rows here use a fixed
                            // stride of 1000, which matches the graphWidth stride used below only when graphWidth
                            // is 1000.
                            while (TestCPUActivity.graphColumn < TestCPUActivity.sampleCount - 25) {
                                // graphInnerIndex is the top row of the bar. Rows above it are
                                // painted background, so a bar that shrank since the last redraw
                                // leaves no trace.
                                TestCPUActivity.graphInnerIndex = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn];
                                TestCPUActivity.graphColor = Color.argb(255, 230, 230, 210);
                                TestCPUActivity.graphIndex = 0;
                                while (TestCPUActivity.graphIndex < TestCPUActivity.graphInnerIndex) {
                                    this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphIndex++;
                                }
                                // Colour follows the height band: black to red below half height,
                                // red to yellow up to three quarters, then toward green. With graphHeight =
                                // 400, a full bar has red 55 and green 255.
                                if (TestCPUActivity.samples[TestCPUActivity.graphColumn] > (TestCPUActivity.graphHeight * 3) / 4) {
                                    // Above three quarters of the height, red falls as the bar
                                    // grows while green stays at 255.
                                    TestCPUActivity.graphColor = Color.argb(255, ((TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn]) * 200) / (TestCPUActivity.graphHeight / 4) + 55, 255, 0);
                                } else if (TestCPUActivity.samples[TestCPUActivity.graphColumn] > TestCPUActivity.graphHeight / 2) {
                                    // Between half and three quarters, green rises from 0 to 255.
                                    // With graphHeight = 400, a sample of 250 gives green (50 *
                                    // 255) / 100 = 127.
                                    TestCPUActivity.graphColor = Color.argb(255, 255, ((TestCPUActivity.samples[TestCPUActivity.graphColumn] - (TestCPUActivity.graphHeight / 2)) * 255) / (TestCPUActivity.graphHeight / 4), 0);
                                } else {
                                    // Below half height, only red is set. With graphHeight = 400,
                                    // a sample of 100 gives red (100 * 255) / 200 = 127.
                                    TestCPUActivity.graphColor = Color.argb(255, (TestCPUActivity.samples[TestCPUActivity.graphColumn] * 255) / (TestCPUActivity.graphHeight / 2), 0, 0);
                                }
                                // The black cap is 6 rows at the edge columns and at local minima.
                                // Otherwise it is 6 plus the drop to the lower neighbour. In the
                                // third branch the left neighbour is that lower one, and in the
                                // fourth the right one is. For example, neighbours 100 and 150
                                // around a sample of 130 give a cap of 6 + 30 = 36.
                                if (TestCPUActivity.graphColumn >= TestCPUActivity.graphWidth - 1 || TestCPUActivity.graphColumn <= 0) {
                                    TestCPUActivity.capHeight = 6;
                                } else if (TestCPUActivity.samples[TestCPUActivity.graphColumn - 1] >= TestCPUActivity.samples[TestCPUActivity.graphColumn] && TestCPUActivity.samples[TestCPUActivity.graphColumn + 1] >= TestCPUActivity.samples[TestCPUActivity.graphColumn]) {
                                    TestCPUActivity.capHeight = 6;
                                } else if (TestCPUActivity.samples[TestCPUActivity.graphColumn - 1] < TestCPUActivity.samples[TestCPUActivity.graphColumn + 1]) {
                                    TestCPUActivity.capHeight = 6 + Math.abs(TestCPUActivity.samples[TestCPUActivity.graphColumn] - TestCPUActivity.samples[TestCPUActivity.graphColumn - 1]);
                                } else {
                                    TestCPUActivity.capHeight = 6 + Math.abs(TestCPUActivity.samples[TestCPUActivity.graphColumn] - TestCPUActivity.samples[TestCPUActivity.graphColumn + 1]);
                                }
                                // A bar taller than its cap gets the black cap from its top row
                                // down capHeight rows, then its colour below. With graphHeight =
                                // 400, a sample of 130 and a cap of 36, rows 270 to 305 are black
                                // and rows 306 to 399 are coloured.
                                if (TestCPUActivity.samples[TestCPUActivity.graphColumn] > TestCPUActivity.capHeight) {
                                    TestCPUActivity.graphInnerIndex = (TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn]) + TestCPUActivity.capHeight;
                                    TestCPUActivity.graphIndex = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn];
                                    while (TestCPUActivity.graphIndex < TestCPUActivity.graphInnerIndex) {
                                        this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn] = Color.BLACK;
                                        // The cap is five columns wide. These bounds keep graphColumn - 2
                                        // at or above 0 and graphColumn + 2 at or below 999.
                                        if (TestCPUActivity.graphColumn > 1) {
                                            this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn - 1] = Color.BLACK;
                                            this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn - 2] = Color.BLACK;
                                        }
                                        if (TestCPUActivity.graphColumn < 998) {
                                            this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn + 1] = Color.BLACK;
                                            this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn + 2] = Color.BLACK;
                                        }
                                        TestCPUActivity.graphIndex++;
                                    }

                                    TestCPUActivity.graphInnerIndex = (TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn]) + TestCPUActivity.capHeight;
                                    TestCPUActivity.graphIndex = TestCPUActivity.graphInnerIndex;
                                    while (TestCPUActivity.graphIndex < TestCPUActivity.graphHeight) {
                                        this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                        TestCPUActivity.graphIndex++;
                                    }
                                } else {
                                    // A bar no taller than its cap is drawn wholly in its band
                                    // colour, with no cap.
                                    TestCPUActivity.graphInnerIndex = TestCPUActivity.graphHeight - TestCPUActivity.samples[TestCPUActivity.graphColumn];
                                    TestCPUActivity.graphIndex = TestCPUActivity.graphInnerIndex;
                                    while (TestCPUActivity.graphIndex < TestCPUActivity.graphHeight) {
                                        this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                        TestCPUActivity.graphIndex++;
                                    }
                                }
                                TestCPUActivity.graphColumn++;
                            }
                            // Columns from sampleCount - 25 onward are cleared so that bars left from
                            // before a compression disappear.
                            if (TestCPUActivity.sampleCount > 24) {
                                TestCPUActivity.graphColumn = TestCPUActivity.sampleCount - 25;
                                // Each cleared column is painted background over its full height.
                                while (TestCPUActivity.graphColumn < TestCPUActivity.graphWidth) {
                                    TestCPUActivity.graphColor = Color.argb(255, 230, 230, 210);
                                    TestCPUActivity.graphIndex = 0;
                                    while (TestCPUActivity.graphIndex < TestCPUActivity.graphHeight) {
                                        this.pixels[(TestCPUActivity.graphIndex * 1000) + TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                        TestCPUActivity.graphIndex++;
                                    }
                                    TestCPUActivity.graphColumn++;
                                }
                            }
                            // Horizontal grid lines at rows 100, 200, 300 and 400 are recomputed
                            // from each pixel's own channels. Row 400 requires graphHeight above 400.
                            TestCPUActivity.graphInnerIndex = 0;
                            while (true) {
                                // Each column's pixel in the four grid rows is rebuilt by
                                // GridColor.grey from the pixel's blue plus green channel sum and
                                // its red channel, with the arguments 4 and 255. The masks 65280
                                // and 16711680 select the green and red bytes.
                                int column = TestCPUActivity.graphInnerIndex;
                                int width = TestCPUActivity.graphWidth;
                                if (column >= width) {
                                    break;
                                }
                                TestCPUActivity.graphColumn = (width * 100) + TestCPUActivity.graphInnerIndex;
                                int pixel1 = this.pixels[TestCPUActivity.graphColumn];
                                TestCPUActivity.graphColor = GridColor.grey((pixel1 & 255) + ((65280 & pixel1) >> 8), (pixel1 & 16711680) >> 16, 4, 255);
                                this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                TestCPUActivity.graphColumn = (TestCPUActivity.graphWidth * 200) + TestCPUActivity.graphInnerIndex;
                                int pixel2 = this.pixels[TestCPUActivity.graphColumn];
                                TestCPUActivity.graphColor = GridColor.grey((pixel2 & 255) + ((65280 & pixel2) >> 8), (pixel2 & 16711680) >> 16, 4, 255);
                                this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                TestCPUActivity.graphColumn = (TestCPUActivity.graphWidth * 300) + TestCPUActivity.graphInnerIndex;
                                int pixel3 = this.pixels[TestCPUActivity.graphColumn];
                                TestCPUActivity.graphColor = GridColor.grey((pixel3 & 255) + ((65280 & pixel3) >> 8), (pixel3 & 16711680) >> 16, 4, 255);
                                this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                TestCPUActivity.graphColumn = (TestCPUActivity.graphWidth * 400) + TestCPUActivity.graphInnerIndex;
                                int pixel4 = this.pixels[TestCPUActivity.graphColumn];
                                TestCPUActivity.graphColor = GridColor.grey((pixel4 & 255) + ((pixel4 & 65280) >> 8), (pixel4 & 16711680) >> 16, 4, 255);
                                this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                TestCPUActivity.graphInnerIndex++;
                            }

                            // Vertical grid step is intervalSeconds * graphWidth / graphSpan, so lines move closer as graphSpan grows
                            // after each compression. For example, intervalSeconds = 500, graphWidth = 1000 and graphSpan =
                            // 5000 give every 100th column.
                            int start = (TestCPUActivity.intervalSeconds * TestCPUActivity.graphWidth) / TestCPUActivity.graphSpan;
                            TestCPUActivity.graphIndex = start;
                            while (TestCPUActivity.graphIndex < TestCPUActivity.graphWidth) {
                                TestCPUActivity.graphInnerIndex = 0;
                                while (TestCPUActivity.graphInnerIndex < TestCPUActivity.graphHeight) {
                                    // Pixels are addressed row-major with the graphWidth stride,
                                    // unlike the fixed stride of 1000 in the bar drawing.
                                    TestCPUActivity.graphColumn = (TestCPUActivity.graphInnerIndex * TestCPUActivity.graphWidth) + TestCPUActivity.graphIndex;
                                    int pixel1 = this.pixels[TestCPUActivity.graphColumn];
                                    TestCPUActivity.graphColor = GridColor.grey((pixel1 & 255) + ((65280 & pixel1) >> 8), (pixel1 & 16711680) >> 16, 4, 255);
                                    this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphColumn = (TestCPUActivity.graphInnerIndex * TestCPUActivity.graphWidth) + TestCPUActivity.graphIndex;
                                    int pixel2 = this.pixels[TestCPUActivity.graphColumn];
                                    TestCPUActivity.graphColor = GridColor.grey((pixel2 & 255) + ((65280 & pixel2) >> 8), (pixel2 & 16711680) >> 16, 4, 255);
                                    this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphColumn = (TestCPUActivity.graphInnerIndex * TestCPUActivity.graphWidth) + TestCPUActivity.graphIndex;
                                    int pixel3 = this.pixels[TestCPUActivity.graphColumn];
                                    TestCPUActivity.graphColor = GridColor.grey((pixel3 & 255) + ((65280 & pixel3) >> 8), (pixel3 & 16711680) >> 16, 4, 255);
                                    this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphColumn = (TestCPUActivity.graphInnerIndex * TestCPUActivity.graphWidth) + TestCPUActivity.graphIndex;
                                    int pixel4 = this.pixels[TestCPUActivity.graphColumn];
                                    TestCPUActivity.graphColor = GridColor.grey((pixel4 & 255) + ((65280 & pixel4) >> 8), (pixel4 & 16711680) >> 16, 4, 255);
                                    this.pixels[TestCPUActivity.graphColumn] = TestCPUActivity.graphColor;
                                    TestCPUActivity.graphInnerIndex++;
                                }
                                // The step is recomputed from the same fields on each pass, so it
                                // stays constant for the whole redraw.
                                TestCPUActivity.graphIndex = ((TestCPUActivity.intervalSeconds * TestCPUActivity.graphWidth) / TestCPUActivity.graphSpan) + TestCPUActivity.graphIndex;
                            }
                            // Copies the whole buffer into the bitmap at its origin with a row
                            // stride of graphWidth. Android requires the bitmap to be mutable and
                            // at least graphWidth by graphHeight.
                            this.listener.bitmap.setPixels(this.pixels, 0, TestCPUActivity.graphWidth, 0, 0, TestCPUActivity.graphWidth, TestCPUActivity.graphHeight);
                        } else {
                            // Smooth the history and scale it to bar heights
                            TestCPUActivity.graphPhase++;
                            // graphColumn counts how many keptPeaks entries have been filled so
                            // far.
                            TestCPUActivity.graphColumn = 0;
                            // The window for index i reads instructionCounts i - 3 to i + 3, so i
                            // from 20 to 1019 reads slots 17 to 1022.
                            TestCPUActivity.graphIndex = 20;
                            while (TestCPUActivity.graphIndex < 1020) {
                                // Seven-slot moving sum, so smoothedHistory[i] covers instructionCounts[i + 17]
                                // through instructionCounts[i + 23] for i from 0 to 999.
                                TestCPUActivity.smoothedHistory[TestCPUActivity.graphIndex - 20] = TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex - 3] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex - 2] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex - 1] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex + 1] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex + 2] + TestCPUActivity.instructionCounts[TestCPUActivity.graphIndex + 3];
                                // The first (sampleCount / 100) + 4 sums fill keptPeaks. Each later sum replaces
                                // the first smaller entry found, and setting graphInnerIndex to graphColumn
                                // ends the search after one replacement.
                                if (TestCPUActivity.graphColumn < (TestCPUActivity.sampleCount / 100) + 4) {
                                    TestCPUActivity.keptPeaks[TestCPUActivity.graphColumn] = TestCPUActivity.smoothedHistory[TestCPUActivity.graphIndex - 20];
                                    TestCPUActivity.graphColumn++;
                                } else {
                                    TestCPUActivity.graphInnerIndex = 0;
                                    // Replaces the first smaller entry, which is not necessarily
                                    // the smallest one. For example, with keptPeaks 5, 9, 7 a new
                                    // sum of 8 replaces 5, while a sum of 4 changes nothing.
                                    while (TestCPUActivity.graphInnerIndex < TestCPUActivity.graphColumn) {
                                        long[] peaks = TestCPUActivity.keptPeaks;
                                        int index = TestCPUActivity.graphInnerIndex;
                                        if (peaks[index] < TestCPUActivity.smoothedHistory[TestCPUActivity.graphIndex - 20]) {
                                            peaks[index] = TestCPUActivity.smoothedHistory[TestCPUActivity.graphIndex - 20];
                                            TestCPUActivity.graphInnerIndex = TestCPUActivity.graphColumn;
                                        }
                                        TestCPUActivity.graphInnerIndex++;
                                    }
                                }
                                TestCPUActivity.graphIndex++;
                            }
                            // Finds the largest and smallest of the same (sampleCount / 100) + 4
                            // entries that the loop above filled; sampleCount does not change
                            // between these two loops.
                            TestCPUActivity.largestPeak = TestCPUActivity.keptPeaks[0];
                            TestCPUActivity.smallestPeak = TestCPUActivity.keptPeaks[0];
                            TestCPUActivity.graphIndex = 1;
                            while (TestCPUActivity.graphIndex < (TestCPUActivity.sampleCount / 100) + 4) {
                                if (TestCPUActivity.keptPeaks[TestCPUActivity.graphIndex] < TestCPUActivity.smallestPeak) {
                                    TestCPUActivity.smallestPeak = TestCPUActivity.keptPeaks[TestCPUActivity.graphIndex];
                                }
                                if (TestCPUActivity.keptPeaks[TestCPUActivity.graphIndex] > TestCPUActivity.largestPeak) {
                                    TestCPUActivity.largestPeak = TestCPUActivity.keptPeaks[TestCPUActivity.graphIndex];
                                }
                                TestCPUActivity.graphIndex++;
                            }

                            // Raises smallestPeak to at least 100/110 of the largest. For example,
                            // a largest of 1100 gives a floor of 1000, so a smallest of 800
                            // becomes 1000, and the tallest windows reach the cap.
                            if (TestCPUActivity.smallestPeak < (TestCPUActivity.largestPeak * 100) / 110) {
                                TestCPUActivity.smallestPeak = (TestCPUActivity.largestPeak * 100) / 110;
                            }
                            // When every kept peak is zero, samples keeps its previous heights.
                            if (TestCPUActivity.smallestPeak != 0) {
                                TestCPUActivity.graphIndex = 0;
                                while (TestCPUActivity.graphIndex < 1000) {
                                    // Height is graphHeight * smoothedHistory / smallestPeak, capped at graphHeight.
                                    // With graphHeight = 400 and smallestPeak = 1000, a sum of 500 gives 200 and a
                                    // sum of 1200 gives 400.
                                    TestCPUActivity.samples[TestCPUActivity.graphIndex] = (int) ((TestCPUActivity.graphHeight * TestCPUActivity.smoothedHistory[TestCPUActivity.graphIndex]) / TestCPUActivity.smallestPeak);
                                    if (TestCPUActivity.samples[TestCPUActivity.graphIndex] > TestCPUActivity.graphHeight) {
                                        TestCPUActivity.samples[TestCPUActivity.graphIndex] = TestCPUActivity.graphHeight;
                                    }
                                    TestCPUActivity.graphIndex++;
                                }
                            }
                        }
                        // After the limit, screenKeptOn is cleared and finishHandler is signalled once.
                        // Otherwise imageHandler is signalled after every phase.
                        if (TestCPUActivity.elapsedTenths > ((long) TestCPUActivity.refreshRate) * 600) {
                            TestCPUActivity.screenKeptOn = false;
                            this.finishHandler.sendEmptyMessage(0);
                        } else {
                            this.imageHandler.sendEmptyMessage(0);
                        }
                    } else {
                        // Leaving run ends the task with no further handler message.
                        return;
                    }
                }
    }
}

/*
 * Runs on its own thread and feeds the CPU monitor from /proc/stat and sysfs, writing everything
 * into TestCPUActivity's static fields. Each round updates the load, clock and temperature figures
 * of every core, redraws the shared pixel buffer, and then sends message 0 to the handler so the
 * UI thread paints it. The loop runs until cpuMonitorActive is cleared; it ends after the sleep
 * that is under way.
 */
package app.cpu;

import android.graphics.Color;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

/**
 * The CPU monitor. While cpuMonitorActive is set it reads, every updateDelay ms, each core's load
 * from /proc/stat, its clock and its temperature, keeps the last 225 of each, draws each core's
 * load history into its 245 × 230 cell of the pixel buffer and has the handler paint the labels
 * and show the bitmap.
 */
public final class CpuMonitorTask implements Runnable {
    /**
     * Rows are monitorWidth pixels long. Four cells per row need 980 columns, and each group of
     * four cores needs 230 rows.
     */
    public final int[] pixels;
    public final TorraRelHandler handler;
    // The previous /proc/stat line of each core, and of the total line in slot 32.
    public final String[] lastLines = new String[33];

    public CpuMonitorTask(int[] pixels, TorraRelHandler handler) {
        this.pixels = pixels;
        this.handler = handler;
        // Set on the UI thread, so the next onCreate does not start a second monitor.
        TestCPUActivity.cpuMonitorActive = true;
    }

    @Override
    public final void run() {
        while (TestCPUActivity.cpuMonitorActive) {
            readStat();
            // Both maxima are reset each round, so they reflect only this round's cores.
            TestCPUActivity.maxClock = 0;
            TestCPUActivity.cpuTemperature = 0;
            Arrays.fill(pixels, Color.argb(255, 40, 40, 48));
            for (int core = 0; core < TestCPUActivity.coreCount; core++) {
                // scaling_cur_freq is in kHz; a core without it (offline) reads 0
                int clock = readNumber("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq") / 1000;
                TestCPUActivity.coreCurrentFrequencies[core] = clock;
                TestCPUActivity.maxClock = Math.max(TestCPUActivity.maxClock, clock);
                // Most zones give millidegrees, a few whole degrees.
                int temperature = readNumber("/sys/class/thermal/thermal_zone" + TestCPUActivity.thermalZones[core] + "/temp");
                // Example: 45000 gives 45, and 38 stays 38.
                TestCPUActivity.coreTemperatures[core] = temperature > 1000 ? temperature / 1000 : temperature;
                TestCPUActivity.cpuTemperature = Math.max(TestCPUActivity.cpuTemperature, TestCPUActivity.coreTemperatures[core]);
                // coreLoads comes from the readStat call at the start of this round.
                push(TestCPUActivity.coreLoadHistory[core], TestCPUActivity.coreLoads[core]);
                push(TestCPUActivity.coreFrequencyHistory[core], clock);
                push(TestCPUActivity.coreTemperatureHistory[core], TestCPUActivity.coreTemperatures[core]);
                // The load history fills the cell's lower 170 rows, full height at load 200.
                int left = core % 4 * 245 + 10;
                int bottom = core / 4 * 230 + 229;
                for (int column = 0; column < 225; column++) {
                    // Example: load 100 gives 85 rows. The row loop stops at 170 whatever the
                    // height.
                    int height = TestCPUActivity.coreLoadHistory[core][column] * 170 / 200;
                    for (int row = 0; row < 170; row++) {
                        pixels[(bottom - row) * TestCPUActivity.monitorWidth + left + column] =
                                row < height ? Color.argb(255, 60, 180, 60) : Color.argb(255, 70, 70, 84);
                    }
                }
            }
            TestCPUActivity.monitorTick++;
            handler.sendEmptyMessage(0);
            try {
                // An interruption cuts only this sleep short; the loop goes on while the flag is
                // set.
                Thread.sleep(TestCPUActivity.updateDelay);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Turns this /proc/stat reading and the last one into coreLoads and totalLoad. */
    private void readStat() {
        try (RandomAccessFile file = new RandomAccessFile("/proc/stat", "r")) {
            String line = file.readLine();
            // The first line of /proc/stat is the total across cores, which goes to computeLoad
            // with index -1.
            TestCPUActivity.totalLoad = TestCPUActivity.computeLoad(-1, lastLines[32], line);
            lastLines[32] = line;
            // Lines "cpuN ..." follow for the cores that are online.
            while ((line = file.readLine()) != null && line.startsWith("cpu")) {
                // Example: "cpu3 123 …" gives core 3. Offline cores have no line, so their
                // coreLoads keeps its last value.
                int core = Integer.parseInt(line.substring(3, line.indexOf(' ')));
                if (core < TestCPUActivity.coreCount) {
                    TestCPUActivity.coreLoads[core] = TestCPUActivity.computeLoad(core, lastLines[core], line);
                    lastLines[core] = line;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Drops the oldest of the 225 values and appends the newest. */
    private static void push(int[] history, int value) {
        // System.arraycopy copies overlapping ranges correctly. The array must hold 225 entries.
        System.arraycopy(history, 1, history, 0, 224);
        history[224] = value;
    }

    /** The number on a file's first line, or 0 when the file is missing or unreadable. */
    private static int readNumber(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // An empty file makes readLine return null, and the catch below turns that into 0 as
            // well.
            return Integer.parseInt(file.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

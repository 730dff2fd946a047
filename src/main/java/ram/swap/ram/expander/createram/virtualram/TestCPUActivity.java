/*
 * Runs a CPU performance test screen. Almost all of its state is held in public static fields, so
 * it outlives any one activity instance and is shared with the listener, monitor task and handlers
 * that receive those arrays. onCreate reads settings and thermal zone numbers from app files once
 * per process and starts a maximum-priority monitor thread that writes a per-core pixel buffer. It
 * then either resets the 1000×500 result graph or redraws kept results, and hands the graph bitmap
 * to the button's StartTestClickListener. drawResults turns the samples array into coloured bars,
 * GIPS figures and a throttling verdict, and appends one database row per test, guarded by
 * resultStored.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import util.GridColor;
import app.cpu.BannerAndBenchmarkTask;
import androidx.appcompat.widget.Toolbar;

import util.AdHelper;

import com.google.android.gms.ads.AdView;

import common.ActivityHolder;

import config.AdsConfig;

import database.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.cpu.CpuDirFilter;
import app.cpu.TorraRelHandler;
import app.cpu.CpuMonitorTask;
import app.cpu.LanguageBaseActivity;
import app.cpu.StartTestClickListener;

public class TestCPUActivity extends LanguageBaseActivity {
    /**
     * Scratch colour written by nearly every drawing step in this class; after a call it holds
     * whichever colour was computed last, not the colour of any particular element.
     */
    public static int currentColor;
    public static boolean cpuMonitorActive;
    public static TextView performanceLabel;
    public static int offset;
    public static int sampleLimit;
    public static int step;
    public static int coreRow;
    /**
     * Seconds between vertical grid lines; onCreate's reset sets it to 10, and the redraw branch
     * picks its axis label from it.
     */
    public static int intervalSeconds;
    public static int level;
    public static int updateDelay;
    public static int lastCore;
    public static int limit;
    public static int drawDelay;
    public static int graphScale;
    public static int count;
    public static int totalLoad;
    public static int total;
    public static int selectedCoreIndex;
    public static int coreCount;
    public static boolean readingStat;
    public static int sampleInterval;
    public static int graphHeight;
    public static int monitorHeight;
    public static int monitorRow;
    public static int pixelIndex;
    public static boolean showCpuMonitor;
    public static String statusText;
    public static boolean optionEnabled;
    public static boolean extendedMode;
    public static int sampleIndex;
    public static ImageView graphImageView;
    public static boolean autoScale;
    public static boolean showGrid;
    public static boolean useLegacyReader;
    /**
     * Wall-clock milliseconds that drawResults compares with the current time, so throttling
     * analysis needs at least five whole minutes.
     */
    public static long testStartTime;
    public static boolean compactMode;
    public static int zoneIndex;
    public static int zoneCount;
    public static ImageView cpuMonitorImage;
    public static TextView cpuMonitorTitle;
    public static int frameCount;
    public static long monitorStartTime;
    public static boolean paused;
    /**
     * loopIndex, drawIndex, scanIndex and pixelIndex are static counters reused by the drawing
     * loops in onCreate and drawResults.
     */
    public static int loopIndex;
    public static long elapsedTenths;
    /**
     * Test duration in tenths of a second, shown as minutes, seconds and tenths by onCreate's
     * redraw branch.
     */
    public static int drawIndex;
    public static String statLine;
    public static long lastUpdateTime;
    public static int historyIndex;
    public static long lastDrawTime;
    public static int monitorTick;
    /**
     * Together with testRunning, decides whether onCreate resets the graph or redraws the kept
     * results.
     */
    public static boolean hasResults;
    public static int coreIndex;
    public static boolean screenKeptOn;
    public static int coreOffset;
    public static int scanIndex;
    public static int graphWidth;
    public static long idleTime;
    public static int monitorWidth;
    public static long busyTime;
    public static long previousIdle;
    public static long totalTime;
    public static long previousTotal;
    public static int monitorColumn;
    public static long currentIdle;
    public static int edgeHeight;
    public static long currentTotal;
    public static boolean redrawPending;
    public static int redrawCount;
    /**
     * Number of entries of samples holding data; drawResults draws and averages from it.
     */
    public static int sampleCount;
    public static int maxAverage;
    public static int lowestValue;
    public static int minAverage;
    /**
     * Seconds covered by the graph width: grid spacing and drawResults' window sizes use
     * graphWidth / graphSpan as columns per second.
     */
    public static int graphSpan;
    public static int throttleEnd;
    public static int highestValue;
    public static int throttleStart;
    public static int refreshRate;
    public static TextView peakPerformanceView;
    public static long lastSampleTime;
    public static TextView averagePerformanceView;
    public static long lastStatTime;
    public static TextView minPerformanceView;
    /**
     * Set to the graph background by onCreate's reset branch; drawResults builds the same colour
     * directly.
     */
    public static int backgroundColor;
    /**
     * Score that a bar of full graphHeight stands for, printed by drawResults as thousandths with
     * a comma.
     */
    public static long peakScore;
    public static TextView throttlingView;
    public static final int[] recentValues = new int[10];
    public static final long[] sampleTimes = new long[100];
    public static final long[] sampleIdle = new long[100];
    public static final long[] sampleTotal = new long[100];
    public static final long[] sampleBusy = new long[100];
    /**
     * Per-core history, 32 cores by 225 slots; when the monitor starts, onCreate zeroes the first
     * coreCount rows of this and its five sibling arrays.
     */
    public static final int[][] coreLoadHistory = new int[32][225];
    public static final int[][] coreFrequencyHistory = new int[32][225];
    public static final int[][] coreTemperatureHistory = new int[32][225];
    public static final int[][] coreIdleHistory = new int[32][225];
    public static final String[][] coreInfo = new String[33][4];
    public static final String[] coreNames = new String[32];
    public static final int[] coreFrequencies = new int[32];
    public static final int[][] coreMinHistory = new int[32][225];
    public static final int[][] coreMaxHistory = new int[32][225];
    public static final int[] coreLoads = new int[32];
    public static final int[] coreMinFrequencies = new int[32];
    public static final int[] coreMaxFrequencies = new int[32];
    public static final int[] coreCurrentFrequencies = new int[32];
    /**
     * Thermal zone numbers: identity 0..31 at first run, then the readable zones in ascending
     * order, then any values from the zone file.
     */
    public static final int[] thermalZones = new int[32];
    public static final long[] sampleDurations = new long[100];
    /**
     * Row-major 1000 × 500 buffer (graphWidth × graphHeight) for the result graph; drawResults
     * indexes it as row * 1000 + column.
     */
    public static final int[] graphPixels = new int[500000];
    public static final int[][] colorTable = new int[90][3];
    public static final long[] instructionCounts = new long[1024];
    /**
     * Bar heights in pixels, one per graph column; a height equal to graphHeight stands for
     * peakScore.
     */
    public static final int[] samples = new int[1000];
    public static final long[] sampleTimesMillis = new long[1000];
    // Shared by the listener, the graph task and GraphImageHandler: whole seconds measured so far
    // and the last second's MIPS.
    public static int measureCount;
    public static long currentMips;
    // The graph task's own state: its phase, loop indexes, colour and cap height, the clocks of
    // the current cycle, the counts not yet given a slot or a second, the largest and smallest
    // kept peak, the kept peaks (at most 1023 / 100 + 4) and the smoothed history.
    public static int graphPhase;
    public static int graphIndex;
    public static int graphInnerIndex;
    public static int graphColumn;
    public static int graphColor;
    public static int capHeight;
    public static long slotClock;
    public static long secondClock;
    public static long pendingSlotCount;
    public static long carriedSlotCount;
    public static long pendingSecondCount;
    public static long carriedSecondCount;
    public static long largestPeak;
    public static long smallestPeak;
    public static final long[] keptPeaks = new long[14];
    public static final long[] smoothedHistory = new long[1000];
    // The benchmark's counts, one slot per thread (sampleInterval, 20): the A arrays are filled
    // while countIntoA is set, the B arrays while it is clear.
    public static volatile boolean countIntoA;
    public static final long[] slotCountsA = new long[20];
    public static final long[] secondUnitsA = new long[20];
    public static final long[] slotCountsB = new long[20];
    public static final long[] secondUnitsB = new long[20];
    // The benchmark's data, set up by the listener: the sizes 2..8, every ordered pair of them and
    // the a×b, b×a and a×a blocks (at most 8 × 8) it multiplies.
    public static int clearIndex;
    public static int iteration;
    public static int randomSeed;
    public static final int[] sizes = new int[7];
    public static int sizeCount;
    public static int duplicateCount;
    public static int outerIndex;
    public static int innerIndex;
    public static int movedSize;
    public static int shiftIndex;
    public static final int[][] pairs = new int[42][2];
    public static int pairCount;
    public static int runCount;
    public static final int bufferSize = 64;
    public static final int[] sourceBuffer = new int[bufferSize];
    public static final int[] targetBuffer = new int[bufferSize];
    public static final int[] resultBuffer = new int[bufferSize];
    public static final int[] checkBuffer = new int[bufferSize];
    public static int lastResult;
    public static boolean firstPass;
    public static boolean workersActive;
    // Filled by the CPU monitor: each core's temperature in °C, the highest of them and the
    // highest clock in MHz.
    public static final int[] coreTemperatures = new int[32];
    public static int cpuTemperature;
    public static int maxClock;
    /**
     * Cleared by the first onCreate of the process, so the settings and zone files are read only
     * once; later instances reuse the static values.
     */
    public static boolean firstRun = true;
    public static final String marker = "nesto";
    /**
     * Static, so it survives the activity; onBackPressed and onCreate's redraw branch clear it.
     */
    public static boolean testRunning = false;
    // Set once drawResults has stored the current test's row; a start clears it.
    public static boolean resultStored;
    /**
     * Elapsed-time label; drawResults stores its current text as the duration in the result row.
     */
    public TextView timeView;
    public DatabaseHelper database;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Computes the CPU load between two /proc/stat lines, scaled to 0..200.
     * On a parse error the last known load of the core (or the total load for a negative core) is returned.
     */
    public static int computeLoad(int core, String oldLine, String newLine) {
        long oldIdle;
        long oldBusy;
        float busyDelta;
        float newBusyTotal;
        long newIdle;
        try {
            // Fields are split on runs of spaces, so index 0 is the cpu label, 4 is idle time, and
            // 1..3 and 5..8 are summed as busy time; a line with fewer than nine fields returns 0
            // instead of the fallback.
            String[] oldFields = oldLine.split(" +");
            if (oldFields.length <= 8) {
                return 0;
            }
            oldIdle = Long.parseLong(oldFields[4]);
            oldBusy = Long.parseLong(oldFields[1]) + Long.parseLong(oldFields[2]) + Long.parseLong(oldFields[3])
                    + Long.parseLong(oldFields[5]) + Long.parseLong(oldFields[6]) + Long.parseLong(oldFields[7])
                    + Long.parseLong(oldFields[8]);
            String[] newFields = newLine.split(" +");
            if (newFields.length <= 8) {
                return 0;
            }
            long newBusy = Long.parseLong(newFields[1]) + Long.parseLong(newFields[2]) + Long.parseLong(newFields[3])
                    + Long.parseLong(newFields[5]) + Long.parseLong(newFields[6]) + Long.parseLong(newFields[7])
                    + Long.parseLong(newFields[8]);
            busyDelta = newBusy - oldBusy;
            newBusyTotal = newBusy;
            newIdle = Long.parseLong(newFields[4]);
        } catch (Exception e) {
            // A malformed number or a null line ends up here; any negative core means the
            // aggregate line, so totalLoad is returned.
            if (core < 0) {
                return totalLoad;
            }
            return coreLoads[core];
        }
        // Busy delta over total delta, times 200. Example: busy 1000→1100 and idle 3000→3100 give
        // 100 / 200 * 200 = 100. If neither counter moved, 0/0 is NaN in float and the cast yields
        // 0.
        int load = (int) (busyDelta / (newBusyTotal + newIdle - oldBusy - oldIdle) * 200.0F);
        if (load > 200) {
            return 200;
        }
        return load;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so the static flags are cleared the
        // same way on both paths.
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Clearing testRunning and hasResults makes the next onCreate reset the graph instead of
        // redrawing old results; these flags are static and outlive this activity.
        screenKeptOn = false;
        testRunning = false;
        hasResults = false;
        try {
            // Waits 20 ms on the UI thread before finishing; an interrupt only cuts the wait
            // short.
            Thread.sleep(20L);
        } catch (InterruptedException unused) {
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_c_p_u);
        this.database = new DatabaseHelper(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner task is posted to the container and runs later on the UI thread, and only
        // when both the config flag and AdHelper allow ads.
        if (AdsConfig.showBanner && AdHelper.canShowAds(this)) {
            this.adContainer.post(new BannerAndBenchmarkTask(this, 18));
        }
        ((ImageView) findViewById(R.id.btnHistory)).setOnClickListener(new ActivityHolder(this, 4));
        this.timeView = (TextView) findViewById(R.id.textView);
        cpuMonitorImage = (ImageView) findViewById(R.id.imageView2);
        cpuMonitorTitle = (TextView) findViewById(R.id.textView16);
        graphImageView = (ImageView) findViewById(R.id.imageView);
        performanceLabel = (TextView) findViewById(R.id.textView2);
        peakPerformanceView = (TextView) findViewById(R.id.textView11);
        averagePerformanceView = (TextView) findViewById(R.id.textView12);
        minPerformanceView = (TextView) findViewById(R.id.textView13);
        throttlingView = (TextView) findViewById(R.id.textView14);
        // These sizes must match graphPixels (1000 * 500) and the literal stride 1000 in
        // drawResults; changing one means changing the others.
        graphWidth = 1000;
        graphHeight = 500;
        // A new bitmap is made on every onCreate and is used both by the reset branch and by the
        // start listener.
        final Bitmap createBitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        if (firstRun) {
            firstRun = false;
            optionEnabled = true;
            // Defaults that stay in effect when the settings file cannot be opened or ends early.
            sampleInterval = 20;
            refreshRate = 15;
            sampleLimit = 1000;
            graphScale = 4;
            showCpuMonitor = true;
            useLegacyReader = true;
            showGrid = true;
            compactMode = false;
            autoScale = true;
            extendedMode = false;
            int[] zones = thermalZones;
            for (zoneIndex = 0; zoneIndex < 32; zoneIndex++) {
                zones[zoneIndex] = zoneIndex;
            }
            // Collect the thermal zones whose temperature file can be read
            int found = 0;
            // Probes zones 0..99 and keeps at most the first 32 whose temp file yields a line; a
            // failed open or read counts as unreadable. Example: if only zones 3 and 7 read, zones
            // becomes 3, 7, 2, 3, 4 … 31, since the other slots keep their identity values.
            for (int zone = 0; zone < 100; zone++) {
                int readable = 0;
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(
                        "/sys/class/thermal/thermal_zone" + zone + "/temp", "r")) {
                    readable = randomAccessFile.readLine() != null ? 1 : 0;
                } catch (IOException unused) {
                }
                if (readable != 0 && found < 32) {
                    zones[found] = zone;
                    found++;
                }
            }
            // Above API 25 the legacy reader default is off, but line nine of the settings file,
            // read next, can switch it back on.
            if (Build.VERSION.SDK_INT > 25) {
                useLegacyReader = false;
            }
            // Saved settings, one value per line
            try {
                // Eleven lines in a fixed order: flag lines are true only when equal to "da", and
                // number lines go through Integer.parseInt. If the file ends early, the remaining
                // defaults stand. Only IOException is caught here, so a number line that parseInt
                // rejects throws out of onCreate.
                RandomAccessFile randomAccessFile = new RandomAccessFile(
                        getApplicationInfo().dataDir + "/files/podesavanja.txt", "r");
                String readLine = randomAccessFile.readLine();
                if (readLine != null) {
                    optionEnabled = readLine.equals("da");
                }
                String readLine2 = randomAccessFile.readLine();
                if (readLine2 != null) {
                    sampleInterval = Integer.parseInt(readLine2);
                }
                String readLine3 = randomAccessFile.readLine();
                if (readLine3 != null) {
                    refreshRate = Integer.parseInt(readLine3);
                }
                String readLine4 = randomAccessFile.readLine();
                if (readLine4 != null) {
                    sampleLimit = Integer.parseInt(readLine4);
                }
                String readLine5 = randomAccessFile.readLine();
                if (readLine5 != null) {
                    graphScale = Integer.parseInt(readLine5);
                }
                String readLine6 = randomAccessFile.readLine();
                if (readLine6 != null) {
                    showCpuMonitor = readLine6.equals("da");
                }
                String readLine7 = randomAccessFile.readLine();
                if (readLine7 != null) {
                    showGrid = readLine7.equals("da");
                }
                String readLine8 = randomAccessFile.readLine();
                if (readLine8 != null) {
                    autoScale = readLine8.equals("da");
                }
                String readLine9 = randomAccessFile.readLine();
                if (readLine9 != null) {
                    useLegacyReader = readLine9.equals("da");
                }
                String readLine10 = randomAccessFile.readLine();
                if (readLine10 != null) {
                    compactMode = readLine10.equals("da");
                }
                String readLine11 = randomAccessFile.readLine();
                if (readLine11 != null) {
                    extendedMode = readLine11.equals("da");
                }
                randomAccessFile.close();
            } catch (IOException unused) {
            }
            try {
                // Each of up to 32 lines replaces the zone number in its slot; once the file runs
                // out, the remaining slots keep the probed values.
                RandomAccessFile randomAccessFile2 = new RandomAccessFile(
                        getApplicationInfo().dataDir + "/files/termal.txt", "r");
                zoneIndex = 0;
                while (zoneIndex < 32) {
                    String readLine12 = randomAccessFile2.readLine();
                    if (readLine12 != null) {
                        zones[zoneIndex] = Integer.parseInt(readLine12);
                    }
                    zoneIndex++;
                }
                randomAccessFile2.close();
            } catch (IOException unused) {
            }
            try {
                RandomAccessFile randomAccessFile3 = new RandomAccessFile(
                        getApplicationInfo().dataDir + "/files/prvi.txt", "r");
                String readLine13 = randomAccessFile3.readLine();
                if (readLine13 != null) {
                    readLine13.equals("da");
                }
                randomAccessFile3.close();
            } catch (IOException unused) {
            }
        }
        // With the monitor hidden, none of the monitor setup below runs.
        if (!showCpuMonitor) {
            cpuMonitorImage.setVisibility(View.GONE);
            cpuMonitorTitle.setVisibility(View.GONE);
        } else if (!cpuMonitorActive) {
            monitorStartTime = System.currentTimeMillis();
            coreCount = 0;
            updateDelay = 100;
            drawDelay = 50;
            int cpuDirCount = 1;
            try {
                // Counts the entries accepted by CpuDirFilter; if listFiles returns null, the
                // NullPointerException is caught and the count stays 1.
                cpuDirCount = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
            } catch (Exception unused) {
            }
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            // Count the per-core "cpu" lines following the total line in /proc/stat
            try (RandomAccessFile randomAccessFile4 = new RandomAccessFile("/proc/stat", "r")) {
                // The first line is the aggregate cpu line and is not counted. Each following line
                // that starts with cpu adds one core. The scan stops at a line shorter than three
                // characters, at any other line, or at 32 cores.
                statLine = randomAccessFile4.readLine();
                readingStat = true;
                coreCount = 0;
                while (readingStat) {
                    int core = coreCount;
                    if (core >= 32 || statLine == null) {
                        break;
                    }
                    coreLoads[core] = 0;
                    if ((statLine = randomAccessFile4.readLine()).length() < 3) {
                        readingStat = false;
                    } else if (statLine.startsWith("cpu")) {
                        coreCount++;
                    } else {
                        readingStat = false;
                    }
                }
            } catch (IOException unused) {
            }
            // The core count is the largest of the three sources, clamped to 1..32 so it fits the
            // 32-row arrays. Example: 4 directories, 8 stat lines and 8 processors give 8.
            if (cpuDirCount > coreCount) {
                coreCount = cpuDirCount;
            }
            if (availableProcessors > coreCount) {
                coreCount = availableProcessors;
            }
            if (coreCount == 0) {
                coreCount = 1;
            }
            if (coreCount > 32) {
                coreCount = 32;
            }
            // Only the rows of active cores are zeroed; rows at coreCount and above keep whatever
            // they held.
            for (int core = 0; core < coreCount; core++) {
                for (int slot = 0; slot < 225; slot++) {
                    coreLoadHistory[core][slot] = 0;
                    coreTemperatureHistory[core][slot] = 0;
                    coreFrequencyHistory[core][slot] = 0;
                    coreIdleHistory[core][slot] = 0;
                    coreMinHistory[core][slot] = 0;
                    coreMaxHistory[core][slot] = 0;
                }
            }
            selectedCoreIndex = -1;
            monitorTick = 0;
            monitorWidth = 1000;
            // Cores are laid out four per row, 230 pixels each, plus a 30 pixel strip: 6 cores
            // give (6 + 3) / 4 = 2 rows, so 2 * 230 + 30 = 490.
            monitorHeight = (coreCount + 3) / 4 * 230 + 30;
            cpuMonitorImage.setVisibility(View.VISIBLE);
            cpuMonitorTitle.setVisibility(View.VISIBLE);
            cpuMonitorTitle.setText("CPU Monitor");
            int width = monitorWidth;
            int height = monitorHeight;
            int[] monitorPixels = new int[width * height];
            Bitmap monitorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The handler and the task receive the same monitorPixels array; only the handler gets
            // the bitmap.
            TorraRelHandler graphHandler = new TorraRelHandler(monitorBitmap, monitorPixels);
            Thread thread = new Thread(new CpuMonitorTask(monitorPixels, graphHandler));
            // The thread is started at maximum priority and is neither stored nor joined here.
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
        // With no test running, the screen is allowed to turn off again, and the graph is either
        // reset (no results) or redrawn from the kept samples.
        if (!testRunning) {
            screenKeptOn = false;
            findViewById(R.id.activity_main).setKeepScreenOn(false);
            if (!hasResults) {
                // graphSpan 54 and a 10 s interval are the reset defaults that the grid spacing
                // and drawResults' window sizes depend on.
                sampleCount = 0;
                graphSpan = 54;
                intervalSeconds = 10;
                for (loopIndex = 0; loopIndex < 1000; loopIndex++) {
                    samples[loopIndex] = 0;
                    sampleTimesMillis[loopIndex] = 0L;
                }
                for (loopIndex = 0; loopIndex < 1024; loopIndex++) {
                    instructionCounts[loopIndex] = 0L;
                }
                // The same background colour goes into the bitmap and into every pixel of
                // graphPixels.
                createBitmap.eraseColor(backgroundColor = Color.argb(255, 230, 230, 210));
                int[] pixels = graphPixels;
                for (loopIndex = 0; loopIndex < graphWidth * graphHeight; loopIndex++) {
                    pixels[loopIndex] = backgroundColor;
                }
                // Darken the horizontal grid lines
                for (scanIndex = 0; scanIndex < graphWidth; scanIndex++) {
                    // Rows 100, 200, 300 and 400 split the 500 rows into fifths; each pixel's
                    // blue-plus-green sum and its red channel are passed to GridColor.grey, and
                    // the result replaces the pixel.
                    int pixel = pixels[pixelIndex = graphWidth * 100 + scanIndex];
                    pixels[pixelIndex] = currentColor = GridColor.grey((pixel & 0xff) + ((pixel & 0xff00) >> 8),
                            (pixel & 0xff0000) >> 16, 4, 255);
                    int pixel2 = pixels[pixelIndex = graphWidth * 200 + scanIndex];
                    pixels[pixelIndex] = currentColor = GridColor.grey((pixel2 & 0xff) + ((pixel2 & 0xff00) >> 8),
                            (pixel2 & 0xff0000) >> 16, 4, 255);
                    int pixel3 = pixels[pixelIndex = graphWidth * 300 + scanIndex];
                    pixels[pixelIndex] = currentColor = GridColor.grey((pixel3 & 0xff) + ((pixel3 & 0xff00) >> 8),
                            (pixel3 & 0xff0000) >> 16, 4, 255);
                    int pixel4 = pixels[pixelIndex = graphWidth * 400 + scanIndex];
                    pixels[pixelIndex] = currentColor = GridColor.grey((pixel4 & 0xff) + ((pixel4 & 0xff00) >> 8),
                            (pixel4 & 0xff0000) >> 16, 4, 255);
                }
                // Darken the vertical grid lines, one per interval
                for (drawIndex = intervalSeconds * graphWidth / graphSpan; drawIndex < graphWidth;
                        drawIndex += intervalSeconds * graphWidth / graphSpan) {
                    // Spacing is intervalSeconds * graphWidth / graphSpan columns: with the
                    // defaults, 10 * 1000 / 54 = 185, so lines fall at columns 185, 370, 555, 740
                    // and 925.
                    for (scanIndex = 0; scanIndex < graphHeight; scanIndex++) {
                        // Each of the four steps reads the pixel the previous step wrote, so every
                        // pixel in the column goes through GridColor.grey four times in a row.
                        int pixel = pixels[pixelIndex = scanIndex * graphWidth + drawIndex];
                        pixels[pixelIndex] = currentColor = GridColor.grey((pixel & 0xff) + ((pixel & 0xff00) >> 8),
                                (pixel & 0xff0000) >> 16, 4, 255);
                        int pixel2 = pixels[pixelIndex = scanIndex * graphWidth + drawIndex];
                        pixels[pixelIndex] = currentColor = GridColor.grey((pixel2 & 0xff) + ((pixel2 & 0xff00) >> 8),
                                (pixel2 & 0xff0000) >> 16, 4, 255);
                        int pixel3 = pixels[pixelIndex = scanIndex * graphWidth + drawIndex];
                        pixels[pixelIndex] = currentColor = GridColor.grey((pixel3 & 0xff) + ((pixel3 & 0xff00) >> 8),
                                (pixel3 & 0xff0000) >> 16, 4, 255);
                        int pixel4 = pixels[pixelIndex = scanIndex * graphWidth + drawIndex];
                        pixels[pixelIndex] = currentColor = GridColor.grey((pixel4 & 0xff) + ((pixel4 & 0xff00) >> 8),
                                (pixel4 & 0xff0000) >> 16, 4, 255);
                    }
                }
                // The finished buffer is copied into the bitmap before the bitmap is shown.
                createBitmap.setPixels(graphPixels, 0, graphWidth, 0, 0, graphWidth, graphHeight);
                ((ImageView) findViewById(R.id.imageView)).setImageBitmap(createBitmap);
            } else {
                // elapsedTenths is split into minutes, seconds and tenths: 7385 is shown as
                // 12:18:5.
                this.timeView.setText(String.format("  %02d:%02d:%01d  ", elapsedTenths / 600L,
                        elapsedTenths / 10L % 60L, elapsedTenths % 10L));
                ((TextView) findViewById(R.id.textView10)).setText("time(interval 10s)");
                if (intervalSeconds == 3600) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 1h)");
                }
                if (intervalSeconds == 1800) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 30min)");
                }
                if (intervalSeconds == 600) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 10min)");
                }
                if (intervalSeconds == 300) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 5min)");
                }
                if (intervalSeconds == 120) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 2min)");
                }
                if (intervalSeconds == 60) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 1min)");
                }
                if (intervalSeconds == 30) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 30s)");
                }
                if (intervalSeconds == 20) {
                    ((TextView) findViewById(R.id.textView10)).setText("time(interval 20s)");
                }
                testRunning = false;
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException unused) {
                }
                // The row of these results is already stored, so this only redraws them.
                drawResults();
            }
        }
        // The listener receives this activity, the button and the bitmap created above.
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new StartTestClickListener(this, button, createBitmap));
    }

    @Override
    public final void onDestroy() {
        // The ad view is released if present, and the database helper is closed on every destroy.
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        this.database.close();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses the ad view, if one is set, before the activity pauses.
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the ad view, if one is set, after the activity resumes.
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Draws the recorded samples, shows peak, average and lowest performance,
     * analyses thermal throttling and stores the result.
     */
    public final void drawResults() {
        // A fresh bitmap is filled with the background; graphPixels is updated in place and copied
        // into it afterwards.
        Bitmap bitmap = Bitmap.createBitmap(graphWidth, graphHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(currentColor = Color.argb(255, 230, 230, 210));
        int[] values = samples;
        int[] pixels = graphPixels;
        int recorded;
        int tailStart;
        int x = 0;
        // Draws columns 0 up to sampleCount - 26 and leaves the newest 25 samples undrawn; with 25
        // or fewer samples, no bar is drawn.
        while (true) {
            recorded = sampleCount;
            tailStart = recorded - 25;
            if (x >= tailStart) {
                break;
            }
            // Rows above the bar top (graphHeight - value) are reset to the background first,
            // which clears anything an earlier draw left there.
            scanIndex = graphHeight - values[x];
            currentColor = Color.argb(255, 230, 230, 210);
            for (drawIndex = 0; drawIndex < scanIndex; drawIndex++) {
                pixels[drawIndex * 1000 + x] = currentColor;
            }
            int value = values[x];
            int height = graphHeight;
            // Bar colour by height with graphHeight 500: above 375 it runs from (253,255,0) at 376
            // to (55,255,0) at 500; above 250 it is (255, g, 0) with g = (value - 250) * 255 /
            // 125, so 300 gives 102; at 250 or below it is (value * 255 / 250, 0, 0).
            if (value > height * 3 / 4) {
                currentColor = Color.argb(255, (height - value) * 200 / (height / 4) + 55, 255, 0);
            } else {
                int half = height / 2;
                if (value > half) {
                    currentColor = Color.argb(255, 255, (value - half) * 255 / (height / 4), 0);
                } else {
                    currentColor = Color.argb(255, value * 255 / half, 0, 0);
                }
            }
            // Thickness of the black edge on top of the bar
            if (x < graphWidth - 1 && x > 0) {
                int previous = values[x - 1];
                int current = values[x];
                if (previous >= current && values[x + 1] >= current) {
                    edgeHeight = 6;
                } else {
                    int next = values[x + 1];
                    if (previous < next) {
                        edgeHeight = Math.abs(current - previous) + 6;
                    } else {
                        edgeHeight = Math.abs(current - next) + 6;
                    }
                }
            } else {
                edgeHeight = 6;
            }
            int top = values[x];
            int edge = edgeHeight;
            // Only a bar taller than its edge gets the black cap; its colour then fills from just
            // below the cap to the bottom row.
            if (top > edge) {
                int startRow = graphHeight - top;
                scanIndex = edge + startRow;
                for (drawIndex = startRow; drawIndex < scanIndex; drawIndex++) {
                    int index = drawIndex * 1000 + x;
                    // The cap is opaque black, widened to columns
                    // x-2..x+2, and the guards keep it inside the row.
                    pixels[index] = Color.BLACK;
                    if (x > 1) {
                        pixels[index - 1] = Color.BLACK;
                        pixels[index - 2] = Color.BLACK;
                    }
                    if (x < 998) {
                        pixels[index + 1] = Color.BLACK;
                        pixels[index + 2] = Color.BLACK;
                    }
                }
                for (drawIndex = scanIndex = graphHeight - values[x] + edgeHeight; drawIndex < graphHeight;
                        drawIndex++) {
                    pixels[drawIndex * 1000 + x] = currentColor;
                }
            } else {
                // A bar no taller than its edge is drawn in its colour alone, from its top to the
                // bottom.
                for (drawIndex = scanIndex = graphHeight - top; drawIndex < graphHeight; drawIndex++) {
                    pixels[drawIndex * 1000 + x] = currentColor;
                }
            }
            x++;
        }
        // With more than 24 samples, every column from sampleCount - 25 to the right edge is
        // cleared to background over its full height, which removes older bars; the guard keeps
        // tailStart from going negative.
        if (recorded > 24) {
            for (; tailStart < graphWidth; tailStart++) {
                currentColor = Color.argb(255, 230, 230, 210);
                for (drawIndex = 0; drawIndex < graphHeight; drawIndex++) {
                    pixels[drawIndex * 1000 + tailStart] = currentColor;
                }
            }
        }
        // Darken the horizontal grid lines
        for (scanIndex = 0; scanIndex < graphWidth; scanIndex++) {
            // The same grid marking as in onCreate, done again because the bars and the cleared
            // tail overwrote these rows.
            int index = graphWidth * 100 + scanIndex;
            int pixel = pixels[index];
            pixels[index] = currentColor = GridColor.grey((pixel & 0xff) + ((pixel & 0xff00) >> 8), (pixel & 0xff0000) >> 16,
                    4, 255);
            int index2 = graphWidth * 200 + scanIndex;
            int pixel2 = pixels[index2];
            pixels[index2] = currentColor = GridColor.grey((pixel2 & 0xff) + ((pixel2 & 0xff00) >> 8),
                    (pixel2 & 0xff0000) >> 16, 4, 255);
            int index3 = graphWidth * 300 + scanIndex;
            int pixel3 = pixels[index3];
            pixels[index3] = currentColor = GridColor.grey((pixel3 & 0xff) + ((pixel3 & 0xff00) >> 8),
                    (pixel3 & 0xff0000) >> 16, 4, 255);
            int index4 = graphWidth * 400 + scanIndex;
            int pixel4 = pixels[index4];
            pixels[index4] = currentColor = GridColor.grey((pixel4 & 0xff) + ((pixel4 & 0xff00) >> 8),
                    (pixel4 & 0xff0000) >> 16, 4, 255);
        }
        // Darken the vertical grid lines, one per interval
        for (drawIndex = intervalSeconds * graphWidth / graphSpan; drawIndex < graphWidth;
                drawIndex += intervalSeconds * graphWidth / graphSpan) {
            // Vertical lines use the same spacing as in onCreate, and each pixel is again passed
            // through GridColor.grey four times.
            for (scanIndex = 0; scanIndex < graphHeight; scanIndex++) {
                int index = scanIndex * graphWidth + drawIndex;
                int pixel = pixels[index];
                pixels[index] = currentColor = GridColor.grey((pixel & 0xff) + ((pixel & 0xff00) >> 8),
                        (pixel & 0xff0000) >> 16, 4, 255);
                int index2 = scanIndex * graphWidth + drawIndex;
                int pixel2 = pixels[index2];
                pixels[index2] = currentColor = GridColor.grey((pixel2 & 0xff) + ((pixel2 & 0xff00) >> 8),
                        (pixel2 & 0xff0000) >> 16, 4, 255);
                int index3 = scanIndex * graphWidth + drawIndex;
                int pixel3 = pixels[index3];
                pixels[index3] = currentColor = GridColor.grey((pixel3 & 0xff) + ((pixel3 & 0xff00) >> 8),
                        (pixel3 & 0xff0000) >> 16, 4, 255);
                int index4 = scanIndex * graphWidth + drawIndex;
                int pixel4 = pixels[index4];
                pixels[index4] = currentColor = GridColor.grey((pixel4 & 0xff) + ((pixel4 & 0xff00) >> 8),
                        (pixel4 & 0xff0000) >> 16, 4, 255);
            }
        }
        // Copies the bars and grid into the bitmap; the throttling branch below may recopy after
        // adding its band.
        bitmap.setPixels(graphPixels, 0, graphWidth, 0, 0, graphWidth, graphHeight);
        String peakValue = "";
        String averageValue;
        String minimumValue;
        // Figures and throttling need more than 50 samples; otherwise all three stored strings are
        // empty.
        if (sampleCount > 50) {
            performanceLabel.setText(R.string.performance);
            long peak = peakScore;
            // peakScore is printed as thousandths with a comma and a three-digit fraction: 2345
            // gives "2,345", 2045 gives "2,045", 2005 gives "2,005".
            long peakFraction = peak % 1000L;
            if (peakFraction > 99L) {
                peakValue = peak / 1000L + "," + peakFraction;
            }
            if (peakFraction > 9L && peakFraction < 100L) {
                peakValue = peak / 1000L + ",0" + peakFraction;
            }
            if (peakFraction < 10L) {
                peakValue = peak / 1000L + ",00" + peakFraction;
            }
            // averageValue and minimumValue are reused as text buffers: the displayed strings get
            // the GIPS suffix, while peakValue, averageValue and minimumValue end up holding the
            // bare numbers that are stored.
            averageValue = peakValue + "GIPS";
            peakPerformanceView.setText(averageValue);
            long sum = 0L;
            int k = 0;
            int divisor;
            while (true) {
                // The average covers samples 0 to sampleCount - 29, leaving out the newest 28;
                // sampleCount above 50 keeps the divisor at 23 or more.
                divisor = sampleCount - 28;
                if (k >= divisor) {
                    break;
                }
                sum += values[k];
                k++;
            }
            long average = sum / divisor;
            int averageHeight = (int) average;
            // A bar of graphHeight stands for peakScore, so height 400 with peakScore 2500 gives
            // 400 * 2500 / 500 = 2000, shown as "2,000GIPS".
            long averageScore = average * peakScore / graphHeight;
            long averageFraction = averageScore % 1000L;
            if (averageFraction > 99L) {
                averageValue = averageScore / 1000L + "," + averageFraction;
            }
            if (averageFraction > 9L && averageFraction < 100L) {
                averageValue = averageScore / 1000L + ",0" + averageFraction;
            }
            if (averageFraction < 10L) {
                averageValue = averageScore / 1000L + ",00" + averageFraction;
            }
            minimumValue = averageValue + "GIPS";
            // currentColor is set from the average height on a dimmer version of the bar colour
            // scale.
            int height = graphHeight;
            if (averageHeight > height * 3 / 4) {
                currentColor = Color.argb(255, (height - averageHeight) * 100 / (height / 4) + 55, 155, 55);
            } else {
                int half = height / 2;
                if (averageHeight > half) {
                    currentColor = Color.argb(255, 155, (averageHeight - half) * 155 / (height / 4), 55);
                } else {
                    currentColor = Color.argb(255, averageHeight * 155 / half, 55, 55);
                }
            }
            averagePerformanceView.setText(minimumValue);
            // The lowest value is taken over the same range as the average, starting from the
            // first sample.
            long lowest = values[0];
            for (int index = 0; index < sampleCount - 28; index++) {
                long value = values[index];
                if (lowest > value) {
                    lowest = value;
                }
            }
            int lowestHeight = (int) lowest;
            long lowestScore = peakScore * lowest / graphHeight;
            long lowestFraction = lowestScore % 1000L;
            if (lowestFraction > 99L) {
                minimumValue = lowestScore / 1000L + "," + lowestFraction;
            }
            if (lowestFraction > 9L && lowestFraction < 100L) {
                minimumValue = lowestScore / 1000L + ",0" + lowestFraction;
            }
            if (lowestFraction < 10L) {
                minimumValue = lowestScore / 1000L + ",00" + lowestFraction;
            }
            String minimumText = minimumValue + "GIPS";
            int height2 = graphHeight;
            // As for the average, except that heights at or below half the graph all get the fixed
            // colour (150, 55, 55).
            if (lowestHeight > height2 * 3 / 4) {
                currentColor = Color.argb(255, (height2 - lowestHeight) * 100 / (height2 / 4) + 55, 155, 55);
            } else {
                int half = height2 / 2;
                if (lowestHeight > half) {
                    currentColor = Color.argb(255, 155, (lowestHeight - half) * 155 / (height2 / 4), 55);
                } else {
                    currentColor = Color.argb(255, 150, 55, 55);
                }
            }
            minPerformanceView.setText(minimumText);
            // maxAverage starts at 1 and only rises, so the ratio below never divides by zero;
            // minAverage starts at 499, one below graphHeight.
            maxAverage = 1;
            minAverage = 499;
            throttleStart = 0;
            throttleEnd = 0;
            // Whole minutes elapsed since testStartTime; under five skips the window search
            // entirely.
            if ((System.currentTimeMillis() - testStartTime) / 60000L < 5L) {
                throttlingView.setText("At least 5 min is necessary for CPU throttling analysis");
            } else {
                // Lowest average over a one minute window
                int longWindow = graphWidth * 60 / graphSpan + 1;
                // Windows must end before the undrawn newest samples; the first window with a
                // strictly lower average sets the throttle span.
                for (int start = 0; start < sampleCount - 25 - 1 - longWindow; start++) {
                    int windowSum = 0;
                    int index = start;
                    int end;
                    while (true) {
                        end = start + longWindow;
                        if (index >= end) {
                            break;
                        }
                        windowSum += values[index];
                        index++;
                    }
                    int windowAverage = windowSum / longWindow;
                    if (windowAverage < minAverage) {
                        minAverage = windowAverage;
                        throttleStart = start;
                        throttleEnd = end;
                    }
                }
                // Highest average over a five second window
                int shortWindow = graphWidth * 5 / graphSpan + 1;
                for (int start = 0; start < sampleCount - 25 - 1 - shortWindow; start++) {
                    int windowSum = 0;
                    for (int index = start; index < start + shortWindow; index++) {
                        windowSum += values[index];
                    }
                    int windowAverage = windowSum / shortWindow;
                    if (windowAverage > maxAverage) {
                        maxAverage = windowAverage;
                    }
                }
                // Staying within 95 % of the best short window counts as no throttling: min 380
                // and max 420 give 38000 / 420 = 90, so the band is drawn and 90 % is reported.
                if (minAverage * 100 / maxAverage > 95) {
                    throttlingView.setText("No CPU thermal throttling detected");
                } else {
                    // Reloads graphPixels from the bitmap before the band is drawn over it.
                    bitmap.getPixels(graphPixels, 0, graphWidth, 0, 0, graphWidth, graphHeight);
                    // Mark the throttled section with a blue band around the lowest average
                    for (int column = throttleStart; column < throttleEnd; column++) {
                        // Seven rows around the lowest-average height are tinted blue: the three
                        // middle rows use a fifth of the channel sum, the outer four a seventh.
                        // Rows past the bottom are skipped on the lower side, and row 0 or above
                        // is skipped on the upper side.
                        int row = graphHeight - minAverage + 3;
                        if (row < graphHeight) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 7;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage + 2;
                        if (row < graphHeight) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 7;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage + 1;
                        if (row < graphHeight) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 5;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage;
                        if (row < graphHeight) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 5;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage - 1;
                        if (row > 0) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 5;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage - 2;
                        if (row > 0) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 7;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                        row = graphHeight - minAverage - 3;
                        if (row > 0) {
                            int index = row * graphWidth + column;
                            int pixel = pixels[index];
                            int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 7;
                            pixels[index] = currentColor = Color.argb(255, gray, gray, 230);
                        }
                    }
                    // The band is copied back into the bitmap before the verdict text is set.
                    bitmap.setPixels(graphPixels, 0, graphWidth, 0, 0, graphWidth, graphHeight);
                    throttlingView.setText("CPU throttled to " + minAverage * 100 / maxAverage
                            + "% of its max performance");
                }
            }
        } else {
            throttlingView.setText("At least 5 min is necessary for CPU throttling analysis");
            peakValue = "";
            averageValue = "";
            minimumValue = "";
        }
        // One row is appended per test, even with 50 or fewer samples, storing empty strings. The
        // date uses the device's default locale.
        Date time = Calendar.getInstance().getTime();
        // The current time is printed to standard output as well as being formatted for the row.
        System.out.println("Current time => " + time);
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(time);
        // resultStored stops the redraw from onCreate from adding a second row for the same test.
        if (!resultStored) {
            resultStored = true;
            this.database.addResult(peakValue, averageValue, minimumValue, this.timeView.getText().toString(), date);
        }
        // The new bitmap replaces whatever graphImageView showed before.
        graphImageView.setImageBitmap(bitmap);
    }
}

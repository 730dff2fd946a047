/*
 * Redraws the CPU monitor image on every message and ignores the message's contents. It restores
 * the base pixels into the bitmap, draws per-core text into a grid of cells, adds a summary row
 * below the grid, and hands the bitmap to TestCPUActivity.cpuMonitorImage. All sizes, flags and
 * readings come from static fields of TestCPUActivity, and its per-core arrays need at least
 * coreCount entries.
 */
package app.cpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;
import text.StringFormatter;

public final class TorraRelHandler extends Handler {
    public final Bitmap bitmap;
    /**
     * Base image in row-major order with a stride of monitorWidth. It needs at least monitorWidth
     * times monitorHeight entries, or setPixels throws.
     */
    public final int[] pixels;

    public TorraRelHandler(Bitmap bitmap, int[] pixels) {
        this.bitmap = bitmap;
        this.pixels = pixels;
    }

    public Canvas canvas;
    public final Paint paint = new Paint();
    public int core;
    /**
     * Both fields are reused across messages, and usageSum is zeroed at the start of each redraw.
     */
    public int usageSum;

    @Override
    public final void handleMessage(Message message) {
        // Writing the base pixels over the monitorWidth by monitorHeight area first clears the
        // text drawn by the previous message.
        bitmap.setPixels(pixels, 0, TestCPUActivity.monitorWidth, 0, 0, TestCPUActivity.monitorWidth, TestCPUActivity.monitorHeight);
        ImageView imageView = TestCPUActivity.cpuMonitorImage;
        canvas = new Canvas(bitmap);
        usageSum = 0;
        Paint paint = this.paint;
        paint.setFakeBoldText(true);
        // Each core gets a 245x230 cell, four cells per row
        for (core = 0; core < TestCPUActivity.coreCount; core++) {
            paint.setTextSize(30);
            paint.setColor(Color.argb(255, 30, 180, 30));
            if (!TestCPUActivity.showGrid) {
                paint.setColor(Color.argb(255, 30, 200, 30));
                canvas.drawText("CORE " + core, 21 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);
            } else if (TestCPUActivity.coreCurrentFrequencies[core] > 0) {
                // Digits are cut, not rounded, so 1804 shows as 1.80GHz. A value of zero or below
                // shows OFFLINE.
                canvas.drawText(TestCPUActivity.coreCurrentFrequencies[core] / 1000 + "." + TestCPUActivity.coreCurrentFrequencies[core] % 1000 / 100 + TestCPUActivity.coreCurrentFrequencies[core] % 100 / 10 + "GHz", 21 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);
            } else
                canvas.drawText("OFFLINE", 21 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);

            if (TestCPUActivity.useLegacyReader) {
                paint.setColor(Color.argb(255, 140, 120, 230));
                // Loads are halved for display, so 150 shows as U:75%, but the unhalved value is
                // what gets summed for the total.
                canvas.drawText("U:" + TestCPUActivity.coreLoads[core] / 2 + "%", 161 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);
                usageSum += TestCPUActivity.coreLoads[core];

                // In this branch the temperature takes the cell's second text line at y 55.
                // Without the legacy reader it sits on the first line at x 161.
                if (TestCPUActivity.autoScale) {
                    paint.setColor(Color.argb(255, 30, 20, 10));
                    // Rounded Celsius to Fahrenheit conversion
                    if (TestCPUActivity.compactMode)
                        canvas.drawText("T:" + ((2 + 9 * TestCPUActivity.coreTemperatures[core]) / 5 + 32) + "F", 139 + ((core % 4) * 245), 55 + ((core / 4) * 230), paint);
                    else
                        canvas.drawText(StringFormatter.appendAndBuild(new StringBuilder("T:"), TestCPUActivity.coreTemperatures[core], "C"), 157 + ((core % 4) * 245), 55 + ((core / 4) * 230), paint);
                }
            } else if (TestCPUActivity.autoScale) {
                paint.setColor(Color.argb(255, 220, 200, 80));
                // compactMode shows Fahrenheit: 37 gives (2 + 333) / 5 + 32 = 99F.
                if (TestCPUActivity.compactMode)
                    canvas.drawText("T:" + ((2 + 9 * TestCPUActivity.coreTemperatures[core]) / 5 + 32) + "F", 161 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);
                else
                    canvas.drawText(StringFormatter.appendAndBuild(new StringBuilder("T:"), TestCPUActivity.coreTemperatures[core], "C"), 161 + ((core % 4) * 245), 27 + ((core / 4) * 230), paint);
            }
        }

        // The summary row sits one line below the last row of cells: 5 to 8 cores give 2 rows, so
        // y = 27 + 460 = 487.
        if (TestCPUActivity.useLegacyReader) {
            paint.setColor(Color.argb(255, 140, 120, 230));
            // Dividing by twice the core count matches the halved per-core values: loads of 100,
            // 60, 40 and 0 on four cores give 200 / 8 = 25%.
            canvas.drawText("TOTAL CPU USAGE:" + usageSum / (TestCPUActivity.coreCount * 2) + "%", 655, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
        }
        if (TestCPUActivity.showGrid) {
            paint.setColor(Color.argb(255, 30, 200, 30));
            // With autoScale the clock text ends in a comma, because the temperature follows at x
            // 370 on the same row.
            if (TestCPUActivity.autoScale)
                canvas.drawText("MAX CPU CLOCK:" + TestCPUActivity.maxClock / 1000 + "." + TestCPUActivity.maxClock % 1000 / 100 + TestCPUActivity.maxClock % 100 / 10 + "GHz,", 1, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
            else
                canvas.drawText("MAX CPU CLOCK:" + TestCPUActivity.maxClock / 1000 + "." + TestCPUActivity.maxClock % 1000 / 100 + TestCPUActivity.maxClock % 100 / 10 + "GHz", 1, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
        }
        if (TestCPUActivity.autoScale) {
            paint.setColor(Color.argb(255, 220, 200, 80));
            // After a clock label the temperature starts at x 370. When it stands alone it reads
            // MAX TEMPERATURE and starts at x 300.
            if (TestCPUActivity.compactMode)
                if (TestCPUActivity.showGrid)
                    canvas.drawText("TEMPERATURE:" + ((2 + 9 * TestCPUActivity.cpuTemperature) / 5 + 32) + "F", 370, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
                else
                    canvas.drawText("MAX TEMPERATURE:" + ((2 + 9 * TestCPUActivity.cpuTemperature) / 5 + 32) + "F", 300, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
            else if (TestCPUActivity.showGrid)
                canvas.drawText(StringFormatter.appendAndBuild(new StringBuilder("TEMPERATURE:"), TestCPUActivity.cpuTemperature, "C"), 370, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
            else
                canvas.drawText(StringFormatter.appendAndBuild(new StringBuilder("MAX TEMPERATURE:"), TestCPUActivity.cpuTemperature, "C"), 300, 27 + (230 * (1 + (TestCPUActivity.coreCount - 1) / 4)), paint);
        }
        imageView.setImageBitmap(bitmap);
    }
}

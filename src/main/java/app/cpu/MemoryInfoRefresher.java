/*
 * Fills the memory screen's six labels and two progress indicators, then schedules itself again.
 * It calls ActivityManager for RAM and StatFs on the data directory for internal storage. Both
 * sources go through the same show and usedPercent helpers.
 */
package app.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtualram.MemoryInfoActivity;

import util.AdHelper;

/**
 * The memory screen's refresh: fills the RAM and internal storage figures and the used share on
 * both indicators, then posts itself again on the same handler a second later.
 */
public final class MemoryInfoRefresher implements Runnable {
    public final MemoryInfoActivity activity;
    public final TextView totalRAM, usedRAM, freeRAM, totalStorage, usedStorage, freeStorage;
    public final Handler handler;

    public MemoryInfoRefresher(MemoryInfoActivity activity, TextView totalRAM, TextView usedRAM, TextView freeRAM,
                TextView totalStorage, TextView usedStorage, TextView freeStorage, Handler handler) {
        this.activity = activity;
        this.totalRAM = totalRAM;
        this.usedRAM = usedRAM;
        this.freeRAM = freeRAM;
        this.totalStorage = totalStorage;
        this.usedStorage = usedStorage;
        this.freeStorage = freeStorage;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A fresh MemoryInfo is filled each run, so the figures are current.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // The used figure is total minus available.
        show(memoryInfo.totalMem, memoryInfo.availMem, totalRAM, usedRAM, freeRAM);
        activity.ramProgress.setMaxProgress(100);
        // Example: 4 GiB total and 1 GiB available give 75.0.
        activity.ramProgress.setCurrentProgress(usedPercent(memoryInfo.totalMem, memoryInfo.availMem));

        // Every run creates a new StatFs, so the storage figures are current too.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        show(statFs.getTotalBytes(), statFs.getAvailableBytes(), totalStorage, usedStorage, freeStorage);
        activity.internalProgress.setMaxProgress(100);
        activity.internalProgress.setCurrentProgress(usedPercent(statFs.getTotalBytes(), statFs.getAvailableBytes()));

        // Each run schedules exactly one more. Posting the object twice gives two chains, and the
        // refresh stops only when its callbacks are removed from the handler.
        handler.postDelayed(this, 1000);
    }

    private static void show(long total, long free, TextView totalView, TextView usedView, TextView freeView) {
        totalView.setText(AdHelper.formatSize(total));
        usedView.setText(AdHelper.formatSize(total - free));
        freeView.setText(AdHelper.formatSize(free));
    }

    // The used share in percent, against the indicators' maximum of 100.
    private static double usedPercent(long total, long free) {
        return (total - free) * 100.0 / total;
    }
}

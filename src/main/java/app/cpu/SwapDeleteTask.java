/*
 * Removes a swap file in a chain of three runs that pass between threads. Mode 0 runs swapoff on
 * the path and posts mode 1 to the UI thread. Mode 1 starts a new thread for mode 2. Mode 2 runs
 * rm on the path and posts a SwapDeletedReport built with 23 to the UI thread. A failing shell
 * command is only printed, and the chain continues.
 */
package app.cpu;

import util.AdHelper;
import ram.swap.ram.expander.createram.virtualram.DeleteSwapActivity;

public final class SwapDeleteTask implements Runnable {
    public final int mode;
    public final DeleteSwapActivity activity;
    public final String swapName;

    public SwapDeleteTask(DeleteSwapActivity deleteSwapActivity, String swapName, int mode) {
        this.mode = mode;
        this.activity = deleteSwapActivity;
        this.swapName = swapName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        final DeleteSwapActivity deleteSwapActivity = this.activity;
        final String swapName = this.swapName;
        // 0: swapoff in the background, 1: back on the UI thread, 2: delete the swap file
        switch (mode) {
            case 0:
                try {
                    AdHelper.executeShellCommand("swapoff " + swapName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether or not swapoff threw.
                deleteSwapActivity.runOnUiThread(new SwapDeleteTask(deleteSwapActivity, swapName, 1));
                return;
            case 1:
                new Thread(new SwapDeleteTask(deleteSwapActivity, swapName, 2)).start();
                return;
            default:
                try {
                    AdHelper.executeShellCommand("rm " + swapName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deleteSwapActivity.runOnUiThread(new SwapDeletedReport(deleteSwapActivity, 23));
                return;
        }
    }
}

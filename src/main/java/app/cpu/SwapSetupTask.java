package app.cpu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import ram.swap.ram.expander.createram.virtualram.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;
import util.AdHelper;

/**
 * Sets up swap in three chained steps. Each step runs its shell command off the main thread, and
 * onPostExecute starts the next step, or reports the failure and stops when the command failed.
 */
public final class SwapSetupTask extends AsyncTask<Void, Void, Void> {

    public int mode;
    public final VirtualRamCreationActivity activity;
    // Set when this step's command fails; the chain then stops and reports the failure.
    public boolean failed;

    public SwapSetupTask(VirtualRamCreationActivity a, int type) {
        mode=type;
        activity=a;
    }

    public SwapSetupTask(VirtualRamCreationActivity a, int type, int type2) {
        // Only types 1 and 2 are kept; every other value maps to mode 0. type2 is ignored.
        this(a, type==1?1:type==2?2:0);
    }

    // Mode 0 allocates the swap file, mode 1 formats it, any other mode enables it
    private void runStep() {
        switch (mode) {
            case 0:
                try {
                    // The path is built once per creation and kept on the activity, so mkswap and
                    // swapon target this same file even when dd runs past the second of its name.
                    String filename = "/sdcard/Android/data/" + activity.appPackage + "/files/" + activity.fileNamePrefix + VirtualRamCreationActivity.generateFileName();
                    activity.swapFilePath = filename;
                    // Writes swapSize / 1024 blocks of 1024 bytes, rounding down to whole KiB:
                    // 5,000,000 bytes gives 4882 blocks, or 4,999,168 bytes.
                    AdHelper.executeShellCommand("dd if=/dev/zero of=" + filename + " bs=1024 count=" + activity.swapSize / 1024L);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                break;
            case 1:
                try {
                    String filename = activity.swapFilePath;
                    AdHelper.executeShellCommand("mkswap " + filename);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                break;
            default:
                try {
                    String filename = activity.swapFilePath;
                    AdHelper.executeShellCommand("swapon " + filename);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                break;
        }
    }

    @Override
    public final Void doInBackground(Void[] params) {
        runStep();
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        finishStep();
    }

    private void finishStep() {
        if (failed) {
            activity.dismissLoader();
            AdHelper.showMessage(activity, activity.getString(R.string.ram_not_expanded));
            return;
        }
        switch (mode) {
            case 0:
                final long size = activity.swapSize;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // The size is saved before the later steps run, and the success message reads it
                // back from here.
                editor.putLong("SwapSize", size);
                editor.commit();
                new SwapSetupTask(activity, 1).execute();
                break;
            case 1:
                new SwapSetupTask(activity, 2).execute();
                break;
            default:
                activity.dismissLoader();
                ProgressBar seekBar = activity.storageSeekBar;
                long halfRam = AdHelper.getTotalRam() / 2L;
                long ramMinusReserve = AdHelper.getTotalRam() - 2000000000L;
                // The slider maximum is the larger of half the total RAM or the total minus
                // 2,000,000,000 bytes, in 100000-byte steps. With 8,000,000,000 bytes of RAM, the
                // maximum is 60000.
                seekBar.setMax((int) ((halfRam <= ramMinusReserve ? ramMinusReserve : halfRam) / 100000L));
                AdHelper.showMessage(activity, activity.getString(R.string.ram_expanded) + AdHelper.formatSize(PreferenceManager.getDefaultSharedPreferences(activity).getLong("SwapSize", 0L)) + ".");
                // Opens the result screen only if the activity is still active.
                if (activity.isActive) {
                    activity.startActivity(new Intent(activity, CreatedRamActivity.class));
                    activity.finish();
                }
                break;
        }
    }
}

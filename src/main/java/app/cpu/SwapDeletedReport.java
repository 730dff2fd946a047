/*
 * UI-thread work chosen by mode; only mode 23 does anything. It tells the user the swap file is
 * gone and returns to the created RAM list.
 */
package app.cpu;

import android.content.Intent;

import ram.swap.ram.expander.createram.virtualram.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtualram.DeleteSwapActivity;
import ram.swap.ram.expander.createram.virtualram.R;
import util.AdHelper;

/**
 * Work posted to the UI thread, picked by mode: 23 ends a swap deletion, reporting it and
 * returning to a freshly read created RAM list.
 */
public final class SwapDeletedReport implements Runnable {
    public final Object owner;
    public final int mode;

    public SwapDeletedReport(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 23:
                // The owner must be a DeleteSwapActivity when the mode is 23.
                DeleteSwapActivity activity = (DeleteSwapActivity) owner;
                AdHelper.showMessage(activity, activity.getString(R.string.swap_deleted));
                // CLEAR_TOP finishes the list below this screen and opens it again, so it is read anew.
                activity.startActivity(new Intent(activity, CreatedRamActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // If the list was not below this screen, CLEAR_TOP only opens it, and finish still
                // removes the delete screen.
                activity.finish();
                return;
        }
    }
}

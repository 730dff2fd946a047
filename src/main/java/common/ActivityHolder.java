/*
 * Carries an activity and a mode. Other listeners, such as the watch-ad dialog's, read the
 * activity from it. Clicks do something only in mode 4.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ram.swap.ram.expander.createram.virtualram.TestHistoryActivity;

/**
 * Holds the activity it is given. As a click listener, mode 4 opens the CPU test history; the
 * other modes only hold their activity for the dialog that reads it.
 */
public final class ActivityHolder implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityHolder(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Mode 5, used for the watch-ad dialog, ignores the click.
        if (mode == 4) {
            activity.startActivity(new Intent(activity, TestHistoryActivity.class));
        }
    }
}

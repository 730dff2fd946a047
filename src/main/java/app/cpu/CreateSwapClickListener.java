/*
 * Click handling chosen by mode; only mode 5 does anything. For the virtual RAM screen it builds
 * the watch-ad dialog and wires both of its buttons to DialogClickListener. Both listeners share
 * one ActivityHolder that carries the activity, and are told apart by mode 0 and 1.
 */
package app.cpu;

import android.app.Dialog;
import android.view.View;

import common.ActivityHolder;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

/**
 * Click listeners, picked by mode: 5 is the virtual RAM screen's Create button, which offers a
 * rewarded ad in a dialog before the swap file is made.
 */
public final class CreateSwapClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public CreateSwapClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode ignores the click.
        switch (mode) {
            case 5:
                VirtualRamCreationActivity activity = (VirtualRamCreationActivity) owner;
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_watch_ad);
                // The holder's own onClick does nothing for mode 5; here it only carries the
                // activity.
                ActivityHolder holder = new ActivityHolder(activity, 5);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogClickListener(holder, dialog, 0));
                // Both listeners get the dialog as well, so either button can act on it.
                dialog.findViewById(R.id.btnWatchAd).setOnClickListener(new DialogClickListener(holder, dialog, 1));
                dialog.show();
                return;
        }
    }
}

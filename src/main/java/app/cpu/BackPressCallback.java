/*
 * Handles back presses for the language screen. The enabled flag is handed to the dispatcher, and
 * mode decides what a press does.
 */
package app.cpu;

import androidx.activity.OnBackPressedCallback;

import ram.swap.ram.expander.createram.virtualram.SelectLanguageActivity;

/**
 * Back-press callbacks, picked by mode: 1 closes the language screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int mode;
    public final Object owner;

    public BackPressCallback(int mode, Object owner, boolean enabled) {
        // Only an enabled callback receives back presses from the dispatcher it is added to.
        super(enabled);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        // Any other mode does nothing, so an enabled callback of that mode consumes the back
        // press.
        if (mode == 1) {
            ((SelectLanguageActivity) owner).finish();
        }
    }
}

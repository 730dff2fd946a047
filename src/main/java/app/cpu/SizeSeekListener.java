/*
 * Keeps the activity's swapSize in step with the seek bar, so code that reads swapSize later sees
 * the last position.
 */
package app.cpu;

import android.widget.SeekBar;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;
import util.AdHelper;

/**
 * Maps seek bar steps to a swap size in bytes, stored in activity.swapSize, and shows that size.
 */
public final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VirtualRamCreationActivity activity;
    public final TextView sizeText;

    public SizeSeekListener(VirtualRamCreationActivity activity, TextView sizeText) {
        this.activity=activity;
        this.sizeText=sizeText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step is 100,000 bytes, so progress 50 gives 5,000,000 bytes. The long literal makes
        // the multiplication long rather than int, avoiding overflow.
        activity.swapSize=100000L*progress;
        // Zero gets a fixed label instead of going through formatSize.
        if (activity.swapSize!=0)
            sizeText.setText(""+ AdHelper.formatSize(activity.swapSize));
        else
            sizeText.setText("0.0 MB");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

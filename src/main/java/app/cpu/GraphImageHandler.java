/*
 * Refreshes the CPU-test screen each time a message arrives and ignores the message content. It
 * reads the static timing and score fields of TestCPUActivity, writes the elapsed time and
 * performance labels, raises peakScore, and copies the owning listener's bitmap into the graph
 * image view.
 */
package app.cpu;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

public final class GraphImageHandler extends Handler {
    public final ImageView imageView;
    public final StartTestClickListener owner;

    public GraphImageHandler(StartTestClickListener startTestClickListener) {
        this.owner = startTestClickListener;
        // The image view is looked up once here, so the activity's layout must already be set when
        // the listener builds this handler.
        this.imageView = (ImageView) startTestClickListener.activity.findViewById(R.id.imageView);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // Elapsed time is kept in tenths of a second: 75400 ms gives 754, shown as 01:15:04
        // (minutes, seconds, then the tenths digit).
        TestCPUActivity.elapsedTenths = (System.currentTimeMillis() - TestCPUActivity.testStartTime) / 100;
        StartTestClickListener startTestClickListener = this.owner;
        startTestClickListener.activity.timeView.setText(String.format("  %02d:%02d:%02d  ", (TestCPUActivity.elapsedTenths / 10) / 60, (TestCPUActivity.elapsedTenths / 10) % 60, TestCPUActivity.elapsedTenths % 10));
        // Nothing is shown until more than three measurements exist. peakScore only ever grows
        // during a run.
        if (TestCPUActivity.testRunning && TestCPUActivity.measureCount > 3) {
            if (TestCPUActivity.peakScore < TestCPUActivity.currentMips) {
                TestCPUActivity.peakScore = TestCPUActivity.currentMips;
            }
            // Exactly one of the three checks below matches any value: 12345 prints 12,345; 12045
            // prints 12,045; 12005 prints 12,005.
            TextView textView = (TextView) startTestClickListener.activity.findViewById(R.id.textView2);
            // Print the value as GIPS with three zero-padded decimals
            if (TestCPUActivity.currentMips % 1000 > 99) {
                textView.setText("Performance: " + (TestCPUActivity.currentMips / 1000) + "," + (TestCPUActivity.currentMips % 1000) + "GIPS");
            }
            if (TestCPUActivity.currentMips % 1000 > 9 && TestCPUActivity.currentMips % 1000 < 100) {
                textView.setText("Performance: " + (TestCPUActivity.currentMips / 1000) + ",0" + (TestCPUActivity.currentMips % 1000) + "GIPS");
            }
            if (TestCPUActivity.currentMips % 1000 < 10) {
                textView.setText("Performance: " + (TestCPUActivity.currentMips / 1000) + ",00" + (TestCPUActivity.currentMips % 1000) + "GIPS");
            }
        }
        // The bitmap is pushed only while screenKeptOn is set, so the graph stops changing once a
        // stop clears that flag.
        if (TestCPUActivity.screenKeptOn) {
            this.imageView.setImageBitmap(startTestClickListener.bitmap);
        }
    }
}

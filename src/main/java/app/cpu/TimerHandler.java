/*
 * Handler with three behaviors picked by mode. Modes 0 and 1 are built with a
 * StartTestClickListener and act on TestCPUActivity's static state. Mode 0 widens the sampling
 * interval one step per message and stops the test once it has reached an hour; mode 1 stops the
 * test at once. Mode 2 is built from a dialog and forwards button-click and dismiss messages to
 * that dialog through a weak reference.
 */
package app.cpu;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;

public final class TimerHandler extends Handler {
    public final int mode;
    /**
     * Holds the listener for modes 0 and 1 or a WeakReference for mode 2. The listener constructor
     * accepts any mode, and every mode other than 0 or 1 casts target to WeakReference.
     */
    public final Object target;

    public TimerHandler(DialogInterface dialogInterface) {
        this.mode = 2;
        // The weak reference lets the dialog be garbage-collected while messages for it are still
        // queued.
        this.target = new WeakReference<>(dialogInterface);
    }

    public TimerHandler(StartTestClickListener startTestClickListener, int mode) {
        this.mode = mode;
        this.target = startTestClickListener;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            // The checks below run from the largest value down, so one message moves exactly one
            // step: 10 matches only the last check and becomes 20, where an ascending order would
            // cascade straight to 3600.
            case 0:
                // Widen the sampling interval step by step; stop the test after the one hour step
                if (TestCPUActivity.intervalSeconds == 3600) {
                    // The run flags are cleared before the pause and drawResults, so readers of
                    // them see the stop first.
                    TestCPUActivity.testRunning = false;
                    TestCPUActivity.screenKeptOn = false;
                    StartTestClickListener startTestClickListener = (StartTestClickListener) target;
                    startTestClickListener.activity.findViewById(R.id.activity_main).setKeepScreenOn(false);
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException ignored) {
                    }
                    TestCPUActivity testCPUActivity = startTestClickListener.activity;
                    testCPUActivity.drawResults();
                    startTestClickListener.button.setText("Start Test");
                    testCPUActivity.setRequestedOrientation(-1);
                }
                // The full ladder is 10, 20, 30, 60, 120, 300, 600, 1800, 3600 seconds. 3600 is
                // never changed here, so each message after that repeats the stop above.
                if (TestCPUActivity.intervalSeconds == 1800) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 1h)");
                    TestCPUActivity.intervalSeconds = 3600;
                }
                if (TestCPUActivity.intervalSeconds == 600) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 30min)");
                    TestCPUActivity.intervalSeconds = 1800;
                }
                if (TestCPUActivity.intervalSeconds == 300) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 10min)");
                    TestCPUActivity.intervalSeconds = 600;
                }
                if (TestCPUActivity.intervalSeconds == 120) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 5min)");
                    TestCPUActivity.intervalSeconds = 300;
                }
                if (TestCPUActivity.intervalSeconds == 60) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 2min)");
                    TestCPUActivity.intervalSeconds = 120;
                }
                if (TestCPUActivity.intervalSeconds == 30) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 1min)");
                    TestCPUActivity.intervalSeconds = 60;
                }
                if (TestCPUActivity.intervalSeconds == 20) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 30s)");
                    TestCPUActivity.intervalSeconds = 30;
                }
                if (TestCPUActivity.intervalSeconds == 10) {
                    ((TextView) ((StartTestClickListener) target).activity.findViewById(R.id.textView10)).setText("time(interval 20s)");
                    TestCPUActivity.intervalSeconds = 20;
                    return;
                }
                return;
            case 1:
                // Same stop sequence as the 3600 step and the listener's stop path, run without
                // any condition.
                TestCPUActivity.testRunning = false;
                TestCPUActivity.screenKeptOn = false;
                StartTestClickListener startTestClickListener = (StartTestClickListener) target;
                startTestClickListener.activity.findViewById(R.id.activity_main).setKeepScreenOn(false);
                try {
                    // Pauses the handler's thread for 20 ms before the results are drawn.
                    Thread.sleep(20L);
                } catch (InterruptedException ignored) {
                }
                TestCPUActivity testCPUActivity = startTestClickListener.activity;
                testCPUActivity.drawResults();
                startTestClickListener.button.setText("Start Test");
                testCPUActivity.setRequestedOrientation(-1);
                return;
            default:
                int what = message.what;
                // -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE; message.obj must carry the button's OnClickListener.
                if (what == -3 || what == -2 || what == -1) {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) message.obj;
                    // If the dialog has been collected, get returns null and the listener receives
                    // null as the dialog.
                    DialogInterface dialogInterface = (DialogInterface) ((WeakReference) target).get();
                    onClickListener.onClick(dialogInterface, message.what);
                    return;
                }
                // Message 1 carries the dialog itself in obj and dismisses it directly, not
                // through the weak reference; any other what value is ignored.
                if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                }
                return;
        }
    }
}

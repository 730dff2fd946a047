// Stand-in for the Play Billing event logger: writes each event to the Android log.
package g2;

import android.util.Log;

public class BillingLogger {
    private static final String TAG = "BillingLogger";

    public void log(Object event) {
        Log.i(TAG, String.valueOf(event));
    }
}

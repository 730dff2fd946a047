// Stand-in for the Play Billing library's logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {

    private zzb() {
    }

    /** Logs a warning. */
    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }
}

// Switch of the mobile ads stand-in: loads succeed unless a test sets loadsFail.
package com.google.android.gms.ads;

public final class AdsStandIn {
    /** When set, every later ad load reports onAdFailedToLoad instead of a loaded ad. */
    public static boolean loadsFail;

    private AdsStandIn() {
    }
}

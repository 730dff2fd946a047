/*
 * Handles native ad loads by logging their failures under tag "TAG"; the other AdListener events
 * keep their default handling.
 */
package listener;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Logs a native ad that failed to load; the container then stays empty.
 */
public final class AdLoadListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("TAG", error.getMessage());
    }
}

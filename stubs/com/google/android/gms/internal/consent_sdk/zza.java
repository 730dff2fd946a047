// Stand-in for the consent SDK entry point: hands out the consent information object.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class zza {
    private final zzj consentInformation = new zzj();

    private zza() {
    }

    public static zza zza(Context context) {
        return new zza();
    }

    public zzj zzb() {
        return consentInformation;
    }
}

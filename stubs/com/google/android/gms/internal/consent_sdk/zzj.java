// Stand-in for the consent SDK's consent information: every update request succeeds,
// reported on the main looper.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import f4.ConsentInfoUpdateFailureListener;
import f4.ConsentInfoUpdateSuccessListener;
import f4.ConsentRequest;

public class zzj {

    public void requestConsentInfoUpdate(Activity activity, ConsentRequest request,
            ConsentInfoUpdateSuccessListener success, ConsentInfoUpdateFailureListener failure) {
        // Always succeeds in this stub, with no request, and never calls failure, unlike the
        // consent SDK.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }
}

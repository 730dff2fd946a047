/*
 * Acts on a successful task result, cast to AppUpdateInfo, in a way fixed by the mode set at
 * construction. Mode 0 calls the activity's update manager when field b is 11. Every other mode
 * acts when field a is 2: it builds options from 1 and false, gets an intent sender from the info
 * and launches it through the activity with request code 11. Both branches cast the result, so any
 * other result type throws ClassCastException.
 */
package app.cpu;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;

import b4.AppUpdateInfo;
import b4.AppUpdateOptions;
import ram.swap.ram.expander.createram.virtualram.MainActivity;

public final class AppUpdateListener implements OnSuccessListener {
    public final int mode;
    public final MainActivity activity;

    public AppUpdateListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // Any mode other than 0 takes the default branch.
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                // Update downloaded: finish installing it
                if (appUpdateInfo.b == 11) {
                    mainActivity.appUpdateManager.a();
                    return;
                }
                return;
            default:
                AppUpdateInfo updateInfo = (AppUpdateInfo) result;
                // Update available: start the immediate update flow
                if (updateInfo.a == 2) {
                    // typeFlag is 0|1 = 1 and builderFlags is 1|2 = 3, so the check below passes
                    // and the options branch runs.
                    byte typeFlag = (byte) (0 | 1);
                    byte builderFlags = (byte) (typeFlag | 2);
                    if (builderFlags == 3) {
                        AppUpdateOptions appUpdateOptions = new AppUpdateOptions(1, false);
                        // When updateInfo.a(options) returns null, the method ends without
                        // launching anything.
                        boolean allowed = updateInfo.a(appUpdateOptions) != null;
                        if (allowed) {
                            try {
                                // checkFlags is again 1|2 = 3, the same value as builderFlags.
                                byte checkFlags = (byte) (typeFlag | 2);
                                if (checkFlags != 3) {
                                    StringBuilder missing = new StringBuilder();
                                    if ((checkFlags & 1) == 0) {
                                        missing.append(" appUpdateType");
                                    }
                                    if ((checkFlags & 2) == 0) {
                                        missing.append(" allowAssetPackDeletion");
                                    }
                                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                                }
                                // A fresh options object with the same arguments serves both the
                                // second null check and the launch.
                                AppUpdateOptions startOptions = new AppUpdateOptions(1, false);
                                allowed = updateInfo.a(startOptions) != null;
                                if (allowed && !updateInfo.i) {
                                    // Field i is set before the launch, so a later success
                                    // delivered with the same info object skips the launch.
                                    updateInfo.i = true;
                                    // Request code 11 is what the activity's onActivityResult
                                    // receives for this launch; the fill-in intent is null and the
                                    // flag arguments are zero.
                                    mainActivity.startIntentSenderForResult(updateInfo.a(startOptions).getIntentSender(), 11, null, 0, 0, 0, null);
                                    return;
                                }
                                return;
                            } catch (IntentSender.SendIntentException e) {
                                // A failed launch is rethrown unchecked, so it escapes onSuccess
                                // instead of being swallowed.
                                throw new RuntimeException(e);
                            }
                        }
                        return;
                    }
                    StringBuilder missingProperties = new StringBuilder();
                    if ((builderFlags & 1) == 0) {
                        missingProperties.append(" appUpdateType");
                    }
                    if ((builderFlags & 2) == 0) {
                        missingProperties.append(" allowAssetPackDeletion");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missingProperties.toString()));
                }
                return;
        }
    }
}

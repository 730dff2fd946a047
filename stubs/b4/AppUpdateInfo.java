// Stand-in for the in-app update information: availability (1 no update, 2 update
// available), install status (11 downloaded, 0 otherwise) and whether the flow started.
package b4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AppUpdateInfo {
    public int a;
    public int b;
    public boolean i;

    /** Set by AppUpdateManager when it hands this answer out; needed for the intent. */
    Context context;

    public AppUpdateInfo(int availability, int installStatus) {
        this.a = availability;
        this.b = installStatus;
    }

    /** The intent starting the update flow, or null when no update is available. */
    public PendingIntent a(AppUpdateOptions options) {
        if (a != 2) {
            return null;
        }
        if (context == null) {
            throw new IllegalStateException("Update info was not obtained from an AppUpdateManager");
        }
        // Wraps an empty Intent, so sending it opens no update flow, unlike Play's own update
        // intent.
        return PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }
}

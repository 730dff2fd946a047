// Stand-in for the in-app update manager: answers "no update available" unless a test
// sets another answer.
package b4;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    private static final String TAG = "AppUpdateManager";

    /** The update information handed out; null means no update (availability 1). */
    public static AppUpdateInfo answer;

    private final Context context;

    public AppUpdateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The current update information. */
    public Task<AppUpdateInfo> b() {
        AppUpdateInfo info = answer != null ? answer : new AppUpdateInfo(1, 0);
        info.context = context;
        return Tasks.forResult(info);
    }

    /** Completes a downloaded update. */
    public void a() {
        // Only logs in this stub, whereas Play's completeUpdate installs the downloaded update and
        // restarts the app.
        Log.i(TAG, "Completing the downloaded update");
    }
}

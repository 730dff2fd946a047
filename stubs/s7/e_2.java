// Stand-in for the licences library's WebChromeClient under the short name the app calls: as in
// de.psdev.licensesdialog.LicensesDialog, a link asking for a new window opens outside the app.
package s7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class e_2 extends WebChromeClient {
    private final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        String url = view.getHitTestResult().getExtra();
        if (url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return false;
    }
}

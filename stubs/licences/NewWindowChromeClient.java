// Stand-in for the licences library's WebChromeClient: as in
// de.psdev.licensesdialog.LicensesDialog, a link asking for a new window opens outside the app.
package licences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class NewWindowChromeClient extends WebChromeClient {
    private final Context context;

    public NewWindowChromeClient(Context context) {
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

/*
 * Shows a progress dialog on the privacy screen while a page loads. Page start shows the dialog
 * and page finish dismisses it. The dialog is held in PrivacyPolicyActivity's static
 * progressDialog.
 */
package listener;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PrivacyPolicyActivity;

/**
 * Shows the privacy screen's progress dialog while the policy page loads and dismisses it when
 * the page is done.
 */
public final class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A screen already closed by back cannot show a dialog any more.
        if (activity.isVisible) {
            // Every page start, redirects included, stores its dialog in the static field.
            PrivacyPolicyActivity.progressDialog = ProgressDialog.show(activity, null, activity.loadingMessage, true);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The field stays null until some page start has shown a dialog.
        if (PrivacyPolicyActivity.progressDialog != null) {
            PrivacyPolicyActivity.progressDialog.dismiss();
        }
    }
}

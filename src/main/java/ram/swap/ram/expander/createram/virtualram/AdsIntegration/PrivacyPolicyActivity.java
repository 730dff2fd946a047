/*
 * Shows the privacy policy page in a full-screen WebView with zoom and wide-viewport scaling,
 * handing page events to a PrivacyWebViewClient bound to this activity.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import listener.PrivacyWebViewClient;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ram.swap.ram.expander.createram.virtualram.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public static Dialog progressDialog;
    public final String loadingMessage = "Fetching Privacy & Policy";

    public WebView webView;
    /**
     * Starts true and is cleared only when back is pressed, just before finishing;
     * PrivacyWebViewClient receives the activity and can read it.
     */
    public boolean isVisible = true;

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so finish() alone ends the screen.
        isVisible = false;
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(1);
        setContentView(R.layout.activity_privacy_policy);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new PrivacyWebViewClient(this));

        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode scales the page to the screen width when it
        // loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("https://privacy-policy.example/");
    }
}

/*
 * Tests PrivacyPolicyActivity through its WebViewClient, calling onPageStarted and onPageFinished
 * by hand because Robolectric loads no page. The progress dialog is a static field, so it outlives
 * the activity. Each test clears it before building, so one test's dialog cannot leak into the
 * next.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    private static final String URL = "https://privacy-policy.example/";

    private PrivacyPolicyActivity activity;
    private WebViewClient client;

    @Before
    public void start() {
        // Cleared before setup, so that the activity's own handling decides whether a dialog
        // exists.
        PrivacyPolicyActivity.progressDialog = null;
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Read once after setup; the tests call this client directly.
        client = shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void loadsThePolicyWithAProgressDialogWhileThePageLoads() {
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());

        client.onPageStarted(activity.webView, URL, null);
        assertTrue(PrivacyPolicyActivity.progressDialog.isShowing());
        // The dialog's message must be the activity's loadingMessage field.
        assertEquals(activity.loadingMessage, shadowOf((ProgressDialog) PrivacyPolicyActivity.progressDialog).getMessage().toString());

        client.onPageFinished(activity.webView, URL);
        assertFalse(PrivacyPolicyActivity.progressDialog.isShowing());
    }

    @Test
    public void backClosesTheScreenAndALaterLoadShowsNoDialog() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // After back has finished the activity, a late page start must leave the static dialog
        // null rather than create one.
        client.onPageStarted(activity.webView, URL, null);
        assertNull(PrivacyPolicyActivity.progressDialog);
    }
}

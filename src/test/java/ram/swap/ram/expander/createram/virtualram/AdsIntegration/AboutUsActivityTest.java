/*
 * Checks what each control on AboutUsActivity does, mostly through the intent it queues. click
 * performs a click and returns the next started intent, or null if there is none. Share must wrap
 * an ACTION_SEND carrying the store link in a chooser. Rate must aim at the market URI first, then
 * fall back to the web page once Robolectric rejects intents that nothing resolves. Licences must
 * show a dialog listing the notices that closes on its button.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ram.swap.ram.expander.createram.virtualram.R;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private static final String PACKAGE = "ram.swap.ram.expander.createram.virtualram";

    /**
     * A field initializer, so JUnit builds a fresh activity for each test method.
     */
    private final AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        Intent chooser = click(R.id.btnShareApp);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));
    }

    @Test
    public void rateOpensTheStoreAppOrTheWebPageWhenNoStoreAppAnswers() {
        // By default Robolectric accepts any started intent, so the market URI goes through
        // unchanged.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), click(R.id.btnRateApp).getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent now resolves, to a made-up browser entry.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting the market intent, which nothing resolves, throws
        // ActivityNotFoundException, and the activity falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(web.getData(), click(R.id.btnRateApp).getData());
    }

    @Test
    public void licencesShowEachNoticeInADialogThatCloses() {
        activity.findViewById(R.id.btnLicence).performClick();
        // The dialog and its WebView content appear only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.notices_title), shadowOf(dialog).getTitle().toString());
        // The dialog's view is a WebView, and its HTML comes from the last loadDataWithBaseURL
        // call.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        for (String name : new String[] {"AndroidX AppCompat", "AndroidX RecyclerView",
                "Material Components for Android", "Play services tasks", "LicensesDialog"}) {
            // The name is the failure message, so a missing notice is named in the report.
            assertTrue(name, html.contains(name));
        }
        assertEquals(activity.getString(R.string.notices_close), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal runs on this idle, after which the dialog is no longer showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyOpensThePolicyScreen() {
        assertEquals(PrivacyPolicyActivity.class.getName(), click(R.id.tvPrivacy).getComponent().getClassName());
    }
}

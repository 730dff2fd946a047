/*
 * Shows the about screen, whose share, rate, licence and privacy rows each get an
 * AboutItemListener told apart only by an integer code, and offers a static helper that turns the
 * bundled notices XML into an HTML licence dialog. showNotices reads the raw resource, parses it
 * with NoticesParser, renders it with the licenses-dialog NoticesHtmlBuilder, loads the HTML into
 * a WebView and wraps that view in an AlertDialog. The dialog's dismiss and show listeners share
 * one LicensesDialogState, built from the same HTML, title and close label.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import listener.AboutItemListener;

import app.cpu.LanguageBaseActivity;

import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.model.Notices;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import ram.swap.ram.expander.createram.virtualram.R;

import licences.CloseButtonListener;
import licences.DividerShowListener;
import licences.LicensesDialogState;
import licences.NewWindowChromeClient;
import licences.NoticesDismissListener;
import licences.NoticesParser;

public class AboutUsActivity extends LanguageBaseActivity {

    public TextView privacyText;


    /**
     * Listener code for the share row; the other rows pass 1, 2 and 3 directly.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Up navigation goes through onBackPressed, so the toolbar arrow and the back key end the
     * screen the same way.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        privacyText = findViewById(R.id.tvPrivacy);
        SpannableString content = new SpannableString("Terms and Privacy Policy");
        // The span runs from 0 to the text's full length, so the whole label is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyText.setText(content);


        TextView versionName = (TextView) findViewById(R.id.tvAppVersion);

        LinearLayout shareAppBtn = findViewById(R.id.btnShareApp);

        // Codes 0 to 3 tell the one shared listener class whether share, rate, licence or privacy
        // was tapped.
        shareAppBtn.setOnClickListener(new AboutItemListener(this, INITIAL_VALUE));

        LinearLayout rateAppBtn = findViewById(R.id.btnRateApp);

        rateAppBtn.setOnClickListener(new AboutItemListener(this, 1));

        LinearLayout appLicense = findViewById(R.id.btnLicence);

        appLicense.setOnClickListener(new AboutItemListener(this, 2));

        privacyText.setOnClickListener(new AboutItemListener(this, 3));
    }

    /**
     * Static and given the activity explicitly, so a listener holding that activity can open the
     * dialog. Any failure while reading, parsing or rendering the notices is rethrown as an
     * IllegalStateException instead of showing an empty dialog.
     */
    public static void showNotices(AboutUsActivity activity) {
        String title = activity.getString(R.string.notices_title);
        String close = activity.getString(R.string.notices_close);
        String style = activity.getString(R.string.notices_default_style);

        Integer noticesRes = R.raw.notices;

        if (noticesRes == null) {
            throw new IllegalStateException("Notices have to be provided, see setNotices");
        }
        int noticesResId = noticesRes;

        // parse the notices XML from the raw resource
        Notices notices;
        try {
            Resources resources = activity.getResources();
            // Only a resource of type raw is accepted; any other id fails here before a stream is
            // opened.
            if (!"raw".equals(resources.getResourceTypeName(noticesResId))) {
                throw new IllegalStateException("not a raw resource");
            }
            InputStream stream = resources.openRawResource(noticesResId);
            try {
                XmlPullParser parser = Xml.newPullParser();
                // Namespace processing is switched off, so tags are matched by their plain names.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(stream, null);
                // Moves the parser onto the first start tag, where NoticesParser.parse begins
                // reading.
                parser.nextTag();
                notices = NoticesParser.parse(parser);
            } finally {
                // Runs whether or not parsing succeeded, so the resource stream is released on
                // failure too.
                stream.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        String noticesHtml;
        try {
            NoticesHtmlBuilder htmlBuilder = NoticesHtmlBuilder.create(activity);
            // Only the short notice for each library is rendered, not its full licence text.
            htmlBuilder.setShowFullLicenseText(false);
            htmlBuilder.setNotices(notices);
            htmlBuilder.setStyle(style);
            noticesHtml = htmlBuilder.build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        LicensesDialogState dialogState = new LicensesDialogState(activity, noticesHtml, title, close);
        WebView webView = new WebView(activity);
        // Multiple-window support makes links that ask for a new window go to
        // NewWindowChromeClient instead of loading inside this view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new NewWindowChromeClient(activity));
        // With a null base URL the HTML is loaded as a standalone document.
        webView.loadDataWithBaseURL(null, noticesHtml, "text/html", "utf-8", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setView(webView)
                .setPositiveButton(close, new CloseButtonListener());
        final AlertDialog dialog = builder.create();
        // Both listeners are set on the built dialog before show(), so the show listener also runs
        // for this first display.
        dialog.setOnDismissListener(new NoticesDismissListener(dialogState));
        dialog.setOnShowListener(new DividerShowListener(dialogState, dialog));
        dialog.show();
    }
}

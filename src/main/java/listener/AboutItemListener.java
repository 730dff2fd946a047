/*
 * Handles the about screen's items; each item is bound with its own mode. Sharing and the store
 * page build on the package name, while the licences and the privacy screen are opened through
 * AboutUsActivity and PrivacyPolicyActivity.
 */
package listener;

import android.content.Intent;
import android.view.View;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PrivacyPolicyActivity;
import util.AdHelper;

/**
 * The about screen's items: 0 shares the app's store link, 1 opens its store page, 2 shows the
 * licences, 3 opens the privacy policy.
 */
public final class AboutItemListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public final int mode;

    public AboutItemListener(AboutUsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The store link is built from the running package's name.
                share.putExtra(Intent.EXTRA_TEXT, "Try this app: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // createChooser asks the user which app to share with every time.
                activity.startActivity(Intent.createChooser(share, "Share via"));
                return;
            case 1:
                AdHelper.openStorePage(activity);
                return;
            case 2:
                // showNotices is static and takes the activity as its context.
                AboutUsActivity.showNotices(activity);
                return;
            case 3:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                // Any other mode ignores the click.
                return;
        }
    }
}

// Stand-in for the licences library's close button listener: dismisses the dialog, as
// de.psdev.licensesdialog.LicensesDialog's does.
package licences;

import android.content.DialogInterface;

public final class CloseButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

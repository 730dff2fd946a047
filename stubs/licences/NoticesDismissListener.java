// Stand-in for the licences library's dismiss listener.
// de.psdev.licensesdialog.LicensesDialog hands the dismiss on to a listener given through its
// setOnDismissListener; the app gives none, so nothing is left to do.
package licences;

import android.content.DialogInterface;

public final class NoticesDismissListener implements DialogInterface.OnDismissListener {

    public NoticesDismissListener(LicensesDialogState state) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

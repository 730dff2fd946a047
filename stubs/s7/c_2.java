// Stand-in for the licences library's dismiss listener under the short name the app calls.
// de.psdev.licensesdialog.LicensesDialog hands the dismiss on to a listener given through its
// setOnDismissListener; the app gives none, so nothing is left to do.
package s7;

import android.content.DialogInterface;

public final class c_2 implements DialogInterface.OnDismissListener {

    public c_2(f state) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

// Stand-in for the licences library's close button listener under the short name the app calls:
// dismisses the dialog, as de.psdev.licensesdialog.LicensesDialog's does.
package s7;

import android.content.DialogInterface;

public final class b_2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

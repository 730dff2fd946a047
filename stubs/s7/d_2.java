// Stand-in for the licences library's show listener under the short name the app calls: as in
// de.psdev.licensesdialog.LicensesDialog, colours the title divider when a colour is set (f.a).
package s7;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class d_2 implements DialogInterface.OnShowListener {
    private final f state;
    private final Dialog dialog;

    public d_2(f state, Dialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        if (f.a != 0) {
            View divider = dialog.findViewById(state.context.getResources().getIdentifier("titleDivider", "id", "android"));
            if (divider != null) {
                divider.setBackgroundColor(f.a);
            }
        }
    }
}

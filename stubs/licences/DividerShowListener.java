// Stand-in for the licences library's show listener: as in
// de.psdev.licensesdialog.LicensesDialog, colours the title divider when a colour is set.
package licences;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class DividerShowListener implements DialogInterface.OnShowListener {
    private final LicensesDialogState state;
    private final Dialog dialog;

    public DividerShowListener(LicensesDialogState state, Dialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        if (LicensesDialogState.dividerColor != 0) {
            View divider = dialog.findViewById(state.context.getResources().getIdentifier("titleDivider", "id", "android"));
            if (divider != null) {
                divider.setBackgroundColor(LicensesDialogState.dividerColor);
            }
        }
    }
}

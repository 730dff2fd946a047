// Stand-in for the licences library's dialog (de.psdev.licensesdialog.LicensesDialog): the state
// its show and dismiss listeners share.
package licences;

import android.content.Context;

public final class LicensesDialogState {
    /** The title divider's colour; 0, the library's default, leaves the divider as it is. */
    public static int dividerColor;
    public final Context context;

    /** The text, title and button arrive already set on the dialog; only the context is kept. */
    public LicensesDialogState(Context context, String html, String title, String close) {
        this.context = context;
    }
}

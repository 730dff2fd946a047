// Stand-in for the licences library's dialog (de.psdev.licensesdialog.LicensesDialog) under the
// short name the app calls: the state its show and dismiss listeners share.
package s7;

import android.content.Context;

public final class f {
    /** The title divider's colour; 0, the library's default, leaves the divider as it is. */
    public static int a;
    public final Context context;

    /** The text, title and button arrive already set on the dialog; only the context is kept. */
    public f(Context context, String html, String title, String close) {
        this.context = context;
    }
}

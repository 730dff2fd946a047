// Stand-in for the licences library's HTML builder under the short name the app calls: the
// fields the app sets are handed to de.psdev.licensesdialog.NoticesHtmlBuilder, which builds.
package m2;

import android.content.Context;

import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.model.Notices;

public final class d_2 {
    private final Context context;
    /** The CSS put in the page's head. */
    public String a;
    /** Full licence texts when true, summaries when false. */
    public boolean b;
    public Notices e;

    public d_2(Context context) {
        this.context = context;
    }

    public String b() {
        return NoticesHtmlBuilder.create(context).setNotices(e).setStyle(a).setShowFullLicenseText(b).build();
    }
}

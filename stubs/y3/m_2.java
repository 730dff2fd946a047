// Stand-in for the licences library's notices parser under the short name the app calls
// (de.psdev.licensesdialog.NoticesXmlParser keeps its XmlPullParser form private): hands the
// parser, standing on the <notices> element, to that method.
package y3;

import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

public final class m_2 {

    private m_2() {
    }

    public static Notices N(XmlPullParser parser) throws Exception {
        Method parse = NoticesXmlParser.class.getDeclaredMethod("parse", XmlPullParser.class);
        parse.setAccessible(true);
        return (Notices) parse.invoke(null, parser);
    }
}

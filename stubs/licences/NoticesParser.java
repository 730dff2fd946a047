// Stand-in for the licences library's notices parser
// (de.psdev.licensesdialog.NoticesXmlParser keeps its XmlPullParser form private): hands the
// parser, standing on the <notices> element, to that method.
package licences;

import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

public final class NoticesParser {

    private NoticesParser() {
    }

    public static Notices parse(XmlPullParser parser) throws Exception {
        Method parse = NoticesXmlParser.class.getDeclaredMethod("parse", XmlPullParser.class);
        parse.setAccessible(true);
        return (Notices) parse.invoke(null, parser);
    }
}

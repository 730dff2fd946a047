/*
 * Appends value and then suffix to the caller's builder, which keeps both, and returns the
 * builder's whole text.
 */
package text;

public final class StringFormatter {

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

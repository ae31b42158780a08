/*
 * Two small string helpers: one trims a surrounding pair of quotes, the other trims one or two
 * leading dashes.
 */
package app.text;

public class StringUtils {

    /**
     * Strips at most one quote at each end; a lone quote becomes empty, and null input throws.
     */
    public static String unquote(String input) {

        String unquoted = input;

        if (unquoted.startsWith("\"")) {
            unquoted = unquoted.substring(1, unquoted.length());
        }

        if (unquoted.endsWith("\"")) {
            unquoted = unquoted.substring(0, unquoted.length() - 1);
        }

        return unquoted;
    }

    /**
     * Two dashes are checked before one, so "--x" gives "x" and "---x" gives "-x"; null stays
     * null.
     */
    public static String stripDashes(String input) {

        if (input == null) {
            return null;
        }

        int startIndex;

        if (input.startsWith("--")) {
            startIndex = 2;
        } else if (input.startsWith("-")) {
            startIndex = 1;
        } else {
            // no dashes
            return input;
        }

        return input.substring(startIndex, input.length());
    }

}

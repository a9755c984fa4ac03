/*
 * Removes every non-ASCII character, then trims surrounding whitespace; null stays null.
 */
package app.emv;

public class StringUtil2 {
    public static String sanitizeAscii(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[^\\x00-\\x7F]", "").trim();
    }
}

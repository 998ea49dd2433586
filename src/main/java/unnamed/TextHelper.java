/*
 * Static string helpers that keep no state: capping text to a notification's limit, taking a
 * prefix, testing for blank text, joining parts, and thin wrappers over String search and replace.
 */
package unnamed;

public final class TextHelper {
    // Longest text a notification keeps.
    private static final int MAX_LENGTH = 5120;

    private TextHelper() {
    }

    public static CharSequence format(CharSequence text) {
        // Null and text of up to 5120 characters come back as the same object; longer text is cut,
        // so 6000 characters become the first 5120.
        if (text == null || text.length() <= MAX_LENGTH) return text;
        return text.subSequence(0, MAX_LENGTH);
    }

    // The first n characters, or all when shorter.
    public static String take(String text, int n) {
        if (n < 0) throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        return text.substring(0, Math.min(n, text.length()));
    }

    public static boolean isBlank(CharSequence text) {
        // Empty text has no character to test, so it counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null".
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    public static int indexOf(CharSequence text, char c, int start, int flags) {
        // A negative start is searched from 0, so start -3 looks from the beginning; -1 means the
        // character was not found.
        return text.toString().indexOf(c, Math.max(start, 0));
    }

    // The part after the first delimiter, or the whole text when there is none.
    public static String substringAfter(String text, String delimiter) {
        int i = text.indexOf(delimiter);
        // Only the first delimiter splits, so "a=b=c" with "=" gives "b=c".
        return i < 0 ? text : text.substring(i + delimiter.length());
    }

    public static String replace(String text, String target, String value) {
        return text.replace(target, value);
    }
}

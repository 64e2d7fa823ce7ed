/*
 * Small text helpers: a whitespace-only test, a substring search that can ignore case, and a
 * prefix cut to at most eight characters.
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    /**
     * Empty text counts as blank, because the loop finds no non-whitespace character and falls
     * through to true.
     */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The first index at or after from where sub starts in text, or -1. */
    public static int indexOf(String text, String sub, int from, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(sub, from);
        }
        // A negative from starts the scan at 0, and when sub is longer than text the upper bound
        // is negative, so the loop never runs and the answer is -1.
        for (int i = Math.max(from, 0); i <= text.length() - sub.length(); i++) {
            if (text.regionMatches(true, i, sub, 0, sub.length())) {
                return i;
            }
        }
        return -1;
    }

    /** The first eight characters of a UUID string, enough to tell names apart. */
    public static String shorten(String text) {
        // Text shorter than eight characters comes back whole; for example, "abc" stays "abc".
        return text.substring(0, Math.min(8, text.length()));
    }
}

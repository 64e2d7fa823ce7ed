/*
 * Limits an int to an inclusive range.
 */
package unnamed;

public final class ClampUtil {
    private ClampUtil() {
    }

    public static int clamp(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot clamp " + value + " to an empty range " + min + ".." + max);
        }
        // clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. An empty range throws before any
        // comparison.
        return value < min ? min : Math.min(value, max);
    }
}

/*
 * Gathers static helpers. The fail methods always throw and never return, and areEqual compares
 * values without tripping over null.
 */
package unnamed;

/** The checks the library code runs: failures that end the call, and null-safe equality. */
public final class Checks {
    private Checks() {
    }

    /** An operation that a read-only structure refuses. */
    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failOn(Object value, String prefix) {
        // The message is the prefix followed by the value's string form.
        throw new IllegalStateException(prefix + value);
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls count as equal, and a null against a non-null value is unequal.
        return a == null ? b == null : a.equals(b);
    }
}

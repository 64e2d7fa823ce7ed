/*
 * Tells failures from values by type alone. Any object that is not an ErrorResult, including null,
 * counts as a value.
 */
package unnamed;

public final class ErrorUnwrapper {
    private ErrorUnwrapper() {
    }

    /** The error of a failed outcome, or null for a value. */
    public static Throwable unwrap(Object outcome) {
        return outcome instanceof ErrorResult ? ((ErrorResult) outcome).error : null;
    }
}

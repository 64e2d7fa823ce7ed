/*
 * Creates an ExceptionMapper at the given depth around an inner one, passing null as its third
 * argument.
 */
package unnamed;

/** Builds the nested levels of a type chain. */
public final class ExceptionChain {
    private ExceptionChain() {
    }

    /** A level at the given depth around the inner chain; its type is set by ExceptionRegistry.bind. */
    public static ExceptionMapper nest(ExceptionMapper inner, int depth) {
        // The returned level's third argument is null until it is set.
        return new ExceptionMapper(depth, inner, null);
    }
}

/*
 * Matches a throwable against a chain of levels and returns what lies beneath it. Levels link
 * outward through inner, each fixing its depth and optionally a type; unwrap checks the type at
 * its own level, walks the cause chain down to the inner level's depth and then hands over to that
 * inner level.
 */
package unnamed;

/**
 * One level of a type chain. A level sits at its depth, counted from the bottom (the innermost
 * mapper is depth 1); ExceptionRegistry.bind gives it the type a throwable must have there, and
 * ExceptionChain.nest puts a level around an inner one. Depths the chain skips take a throwable of
 * any type.
 */
public class ExceptionMapper {
    public final int depth;
    public final ExceptionMapper inner;
    public final Class<?> type;

    public ExceptionMapper(int depth) {
        this(depth, null, null);
    }

    ExceptionMapper(int depth, ExceptionMapper inner, Class<?> type) {
        this.depth = depth;
        this.inner = inner;
        this.type = type;
    }

    /**
     * The throwable below this chain when the given one has the chain's types at their depths and
     * a throwable below the last level; otherwise null.
     */
    public final Throwable unwrap(Throwable error) {
        if (this.type != null && !this.type.isInstance(error)) {
            return null;
        }

        // The walk takes depth minus the inner level's depth steps (the full depth for the
        // innermost). A depth 3 level around a depth 1 level moves two causes down, then the inner
        // level checks its type and moves the last one. If the cause chain ends early, the result
        // is null.
        int below = this.inner == null ? 0 : this.inner.depth;
        for (int level = this.depth; level > below; --level) {
            error = error.getCause();
            if (error == null) {
                return null;
            }
        }

        return this.inner == null ? error : this.inner.unwrap(error);
    }
}

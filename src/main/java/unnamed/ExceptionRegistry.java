/*
 * Process-wide: every chain registered applies to every later toThrowable call, from any thread.
 * register keeps the list ordered by depth as it inserts, and toThrowable walks it in that order,
 * applies the first chain that unwraps, then returns an unchecked result or throws a checked one
 * from inside.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type chains that the rethrowers register when they load, and the conversion of a rejected
 * value into the throwable they throw: a throwable wrapped the way a registered chain describes is
 * unwrapped to what lies below the chain (the deepest chain that fits is used); any other
 * throwable is thrown as it is.
 */
public final class ExceptionRegistry {
    /**
     * A copy-on-write list lets toThrowable iterate without locking while register inserts. Each
     * insert copies the whole array, which suits rare registration.
     */
    private static final List<ExceptionMapper> CHAINS = new CopyOnWriteArrayList<>();

    private ExceptionRegistry() {
    }

    /** The given level, requiring the given type at its depth. */
    public static ExceptionMapper bind(Class<?> type, ExceptionMapper level) {
        // bind builds a new level rather than changing the given one, keeping its depth and inner
        // link.
        return new ExceptionMapper(level.depth, level.inner, type);
    }

    /** Adds a chain; chains are kept deepest first. */
    public static synchronized void register(ExceptionMapper chain) {
        int at = 0;
        // The >= test places a new chain after every chain of equal or greater depth, so among
        // equal depths the earlier registration is tried first; depths [3, 1] plus a new 2 give
        // [3, 2, 1].
        while (at < CHAINS.size() && CHAINS.get(at).depth >= chain.depth) {
            ++at;
        }
        CHAINS.add(at, chain);
    }

    /**
     * The throwable to throw for a rejected value. A checked throwable is thrown from here
     * unchanged; a value that is no throwable fails with an IllegalStateException.
     */
    public static RuntimeException toThrowable(Object value) {
        if (!(value instanceof Throwable)) {
            Checks.failOn(value, "Not a throwable: ");
        }

        Throwable error = (Throwable) value;
        for (ExceptionMapper chain : CHAINS) {
            Throwable below = chain.unwrap(error);
            if (below != null) {
                error = below;
                break;
            }
        }

        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        // Calling rethrow with T as RuntimeException lets a checked throwable leave without a
        // throws clause, because the cast is erased. rethrow always throws, so the outer throw
        // only satisfies the compiler.
        throw ExceptionRegistry.<RuntimeException>rethrow(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}

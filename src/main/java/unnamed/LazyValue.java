/*
 * Lazy initialisation by double-checked locking: the volatile value gives a lock-free fast path
 * once it is set, and the lock makes sure the supplier runs at most once.
 */
package unnamed;

import java.util.function.Supplier;

/** Computes its value once, on the first get, under a lock; value stays Key.UNSET until then. */
public final class LazyValue {
    private Supplier initializer;
    public volatile Object value = Key.UNSET;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    public Object get() {
        // Reading the volatile field once into a local keeps the fast path to a single read.
        Object current = value;
        if (current != Key.UNSET) {
            return current;
        }
        synchronized (this) {
            if (value == Key.UNSET) {
                value = initializer.get();
                // The supplier is dropped after use so that whatever it captured can be collected.
                // It is only read while value is still UNSET, so it is never null there.
                initializer = null;
            }
            return value;
        }
    }
}

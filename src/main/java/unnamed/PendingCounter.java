/*
 * A counter backed by an AtomicInteger, so concurrent decrements are not lost. It also exposes
 * shared factory instances built with argument 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PendingCounter extends CounterBase {
    public static final IntFactory INT_FACTORY = new IntFactory(1);
    public static final ObjectFactory OBJECT_FACTORY = new ObjectFactory(1);
    public final AtomicInteger counter = new AtomicInteger();

    @Override
    public final void decrement() {
        this.counter.decrementAndGet();
    }
}

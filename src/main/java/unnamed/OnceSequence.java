/*
 * Lets a wrapped sequence source be iterated by at most one caller, even across threads, by
 * holding it in an AtomicReference.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements IterableSequence 
{
    public final AtomicReference source;
    
    public OnceSequence(final SequenceSource sequenceSource) {
        this.source = new AtomicReference<SequenceSource>(sequenceSource);
    }
    
    @Override
    public final Iterator iterator() {
        // The source is cleared on first use, so a second call fails
        final IterableSequence sequence = (IterableSequence)this.source.getAndSet(null);
        if (sequence != null) {
            // The source must also be an IterableSequence, or this cast fails.
            return sequence.iterator();
        }
        // A null passed to the constructor also ends up here, on the very first call.
        Checks.fail("This sequence can be consumed only once.");
        return null;
    }
}

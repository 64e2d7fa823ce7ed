/*
 * Wraps an iterator as an IterableSequence.
 */
package unnamed;

import java.util.Iterator;

/** The sequence of what is left in an iterator; every call hands out that same iterator. */
public final class SequenceSource implements IterableSequence {
    private final Iterator source;

    public SequenceSource(Iterator source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        // The same iterator every time, so the sequence can be walked once; a later walk sees only
        // what the earlier one left.
        return this.source;
    }
}

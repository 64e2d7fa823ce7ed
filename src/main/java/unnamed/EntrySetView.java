/*
 * Presents the map's entries as one set, without copying them. The array part is read by index up
 * to map.count, and the overflow map's entries follow in its own order.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The entries of a SortedFieldMap in key order: the array part, then the overflow. */
public final class EntrySetView extends AbstractSet {
    private final SortedFieldMap map;

    public EntrySetView(SortedFieldMap map) {
        this.map = map;
    }

    @Override
    public int size() {
        // The size is recomputed on every call from both parts, so it follows changes to the map.
        return this.map.count + this.map.sorted.size();
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index;
            private Iterator overflow;

            @Override
            public boolean hasNext() {
                // The array bound is re-read on each call. Past it, the answer comes from the
                // overflow iterator.
                return this.index < EntrySetView.this.map.count || overflow().hasNext();
            }

            @Override
            public Object next() {
                if (this.index < EntrySetView.this.map.count) {
                    // For example, with count 2 and one overflow entry, next returns entryAt(0),
                    // then entryAt(1), then the overflow entry, and after that it throws.
                    return EntrySetView.this.map.entryAt(this.index++);
                }
                if (!overflow().hasNext()) {
                    throw new NoSuchElementException();
                }
                return overflow().next();
            }

            private Iterator overflow() {
                if (this.overflow == null) {
                    // The overflow iterator is created only when the array part has been used up,
                    // and then reused.
                    this.overflow = EntrySetView.this.map.sorted.entrySet().iterator();
                }
                return this.overflow;
            }
        };
    }
}

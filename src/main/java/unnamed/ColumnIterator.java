/*
 * Walks one column by index and re-reads the storage's size on every step.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates one column of a CollectionStorage; remove takes the last returned pair out of it. */
public final class ColumnIterator implements Iterator {
    private final CollectionStorage storage;
    private final int column;
    private int index;
    /**
     * This flag is true only between a next and the following remove, which allows one removal per
     * returned element.
     */
    private boolean canRemove;

    public ColumnIterator(CollectionStorage storage, int column) {
        this.storage = storage;
        this.column = column;
    }

    @Override
    public boolean hasNext() {
        // The bound is read fresh each time, so removals made through the storage are reflected
        // immediately.
        return this.index < this.storage.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.canRemove = true;
        return this.storage.get(this.index++, this.column);
    }

    @Override
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        this.canRemove = false;
        // The index steps back before the removal. Say next returned index 2, leaving index at 3.
        // remove deletes pair 2 and sets the index to 2, where the following pair has shifted.
        this.storage.removeAt(--this.index);
    }
}

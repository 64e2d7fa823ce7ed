/*
 * Indexed, read-only view over an ImmutableEntrySet's entries array, bounded by the set's count.
 */
package unnamed;

/** The entries of an ImmutableEntrySet as a list, in their order. */
public final class ImmutableEntryList extends ImmutableIndexedList {
    private final ImmutableEntrySet set;

    public ImmutableEntryList(ImmutableEntrySet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        // The bound is count, not entries.length, so array slots past count are never exposed;
        // with count 3, index 3 throws.
        if (index < 0 || index >= this.set.count) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + this.set.count);
        }
        return this.set.entries[index];
    }

    @Override
    public int size() {
        return this.set.count;
    }
}

/*
 * Base of the read-only indexed lists: subclasses provide get and size, and copyInto copies
 * through them.
 */
package unnamed;

import java.util.AbstractList;

/** A read-only list by index: every change, also through its iterators, fails. */
public abstract class ImmutableIndexedList extends AbstractList {
    /** Copies the elements to the start of the array; returns how many were copied. */
    public int copyInto(Object[] array) {
        int size = size();
        // The array needs at least size() slots, or an ArrayIndexOutOfBoundsException is thrown;
        // slots past size are left untouched.
        for (int i = 0; i < size; ++i) {
            array[i] = get(i);
        }
        return size;
    }
}

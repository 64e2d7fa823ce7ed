/*
 * Base for the read-only collections. Subclasses report their size and copy their elements out,
 * and toArray is built on that copy.
 */
package unnamed;

import java.util.AbstractCollection;

/**
 * A read-only collection: adding fails, and so does removing, through its iterator. Subclasses copy
 * their elements out with copyInto and may keep a list view of them in asList.
 */
public abstract class ImmutableBase extends AbstractCollection {
    /** Which immutable collection this is (1: the entries of an ImmutableLookupMap). */
    public final int kind;
    /**
     * transient keeps the cached list view out of the serialized form; the field is null until
     * something assigns it.
     */
    public transient ImmutableIndexedList asList;

    protected ImmutableBase(int kind) {
        this.kind = kind;
    }

    /** Copies the elements to the start of the array; returns how many were copied. */
    public abstract int copyInto(Object[] array);

    @Override
    public Object[] toArray() {
        // The count copyInto returns is ignored, so size() and copyInto must agree, or the tail of
        // the array stays null.
        Object[] array = new Object[size()];
        copyInto(array);
        return array;
    }
}

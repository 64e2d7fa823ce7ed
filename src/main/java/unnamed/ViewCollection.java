/*
 * A Collection with two behaviors chosen by kind. Kind 0 wraps an Object[] as a read-only
 * collection: lookups scan the array with equals, and every mutator throws
 * UnsupportedOperationException with a read-only message. Any other kind is a live view over a
 * CollectionStorage. Its reads go through size, indexOf and get(i, 1), removals call removeAt on
 * the storage, and add and addAll still throw. Removals through the view change the storage, and
 * changes to the storage show up in the view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ViewCollection implements Collection {
    /**
     * 0 selects the read-only array mode; any other value selects the storage mode.
     */
    public final int kind;
    /**
     * An Object[] when kind is 0, otherwise a CollectionStorage. A mismatch throws
     * ClassCastException at the first call that casts it.
     */
    public final Object backing;

    public ViewCollection(int kind, Object backing) {
        this.kind = kind;
        this.backing = backing;
    }

    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                ((CollectionStorage) this.backing).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // A linear scan that stops at the first match. A null argument is matched by
                // identity because equals cannot be called on null; for example, an array [a,
                // null] contains null at index 1.
                Object[] elements = (Object[]) this.backing;
                int length = elements.length;
                int found = -1;
                int index = 0;
                if (element == null) {
                    while (index < length) {
                        if (elements[index] == null) {
                            found = index;
                            break;
                        }
                        index++;
                    }
                } else {
                    while (index < length) {
                        if (element.equals(elements[index])) {
                            found = index;
                            break;
                        }
                        index++;
                    }
                }
                return found >= 0;
            default:
                // Null handling in this mode is whatever the storage's indexOf does.
                return ((CollectionStorage) this.backing).indexOf(element) >= 0;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                // A null argument throws NullPointerException. An empty argument returns true
                // without scanning.
                collection.getClass();
                if (collection.isEmpty()) {
                    return true;
                }
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    // Each element is checked with this view's contains, so the cost is the
                    // argument's size times the array length.
                    if (!contains(it.next())) {
                        return false;
                    }
                }
                return true;
            default:
                // A null argument throws NullPointerException here when iterator is called. An
                // empty argument returns true.
                Iterator it2 = collection.iterator();
                while (it2.hasNext()) {
                    if (!contains(it2.next())) {
                        return false;
                    }
                }
                return true;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return ((Object[]) this.backing).length == 0;
            default:
                if (((CollectionStorage) this.backing).size() == 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new ArrayIterator((Object[]) this.backing);
            default:
                // Iteration reads the storage live rather than from a snapshot.
                return new ColumnIterator((CollectionStorage) this.backing, 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                CollectionStorage collectionStorage = (CollectionStorage) this.backing;
                // Only the first match found by indexOf is removed. Duplicates stay in the
                // storage.
                int indexOf = collectionStorage.indexOf(element);
                if (indexOf >= 0) {
                    collectionStorage.removeAt(indexOf);
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                CollectionStorage collectionStorage = (CollectionStorage) this.backing;
                int size = collectionStorage.size();
                boolean removed = false;
                // After removeAt(i), i is stepped back and size reduced, so the entry that moves
                // into index i is checked next. For example, removing a and b from [a, b, c]
                // removes a at index 0, then checks b at index 0 again and removes it.
                for (int i = 0; i < size; i++) {
                    // The argument's contains is called once per storage entry, so a hashed
                    // argument keeps the pass linear.
                    if (collection.contains(collectionStorage.get(i, 1))) {
                        collectionStorage.removeAt(i);
                        i--;
                        size--;
                        removed = true;
                    }
                }
                return removed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                CollectionStorage collectionStorage = (CollectionStorage) this.backing;
                int size = collectionStorage.size();
                boolean removed = false;
                int i = 0;
                // Uses the same step-back after removeAt as removeAll, but removes the entries the
                // argument does not contain. Returns true if any entry was removed.
                while (i < size) {
                    if (!collection.contains(collectionStorage.get(i, 1))) {
                        collectionStorage.removeAt(i);
                        i--;
                        size--;
                        removed = true;
                    }
                    i++;
                }
                return removed;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((Object[]) this.backing).length;
            default:
                return ((CollectionStorage) this.backing).size();
        }
    }

    @Override
    public final Object[] toArray() {
        switch (this.kind) {
            case 0:
                Object[] objArr = (Object[]) this.backing;
                // An array whose runtime type is exactly Object[] is returned without copying, so
                // writes to the returned array reach the backing array. A narrower array such as
                // String[] is copied into a new Object[], so callers can store any object in the
                // result.
                if (objArr.getClass() == Object[].class) {
                    return objArr;
                }
                Object copyOf = Arrays.copyOf(objArr, objArr.length, Object[].class);
                copyOf.getClass();
                return (Object[]) copyOf;
            default:
                CollectionStorage collectionStorage = (CollectionStorage) this.backing;
                // A fresh array filled from get(index, 1), so later storage changes don't affect
                // it.
                Object[] snapshot = new Object[collectionStorage.size()];
                for (int index = 0; index < snapshot.length; index++) {
                    snapshot[index] = collectionStorage.get(index, 1);
                }
                return snapshot;
        }
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        switch (this.kind) {
            case 0:
                // A null array throws NullPointerException before the helper is called.
                objArr.getClass();
                return CollectionArrays.toTypedArray(this, objArr);
            default:
                return ((CollectionStorage) this.backing).toArray(1, objArr);
        }
    }
}

package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Kind 0 wraps an Object[] as a read-only view. Any other kind is a live view over a
 * CollectionStorage, where removals and clear change the storage itself.
 */
public final class ViewCollection implements Collection {
    public final int kind;
    public final Object backing;

    public ViewCollection(int kind, Object backing) {
        this.kind = kind;
        this.backing = backing;
    }

    @Override
    public final boolean add(Object obj) {
        // Adding is never supported. The array view names itself read-only; the storage view
        // throws with no message.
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
    public final boolean contains(Object obj) {
        // Linear scan. A null argument matches null slots; otherwise the argument's equals()
        // decides the match.
        switch (this.kind) {
            case 0:
                Object[] objArr = (Object[]) this.backing;
                int length = objArr.length;
                int i = -1;
                int i2 = 0;
                if (obj == null) {
                    while (i2 < length) {
                        if (objArr[i2] == null) {
                            i = i2;
                            break;
                        }
                        i2++;
                    }
                } else {
                    while (i2 < length) {
                        if (obj.equals(objArr[i2])) {
                            i = i2;
                            break;
                        }
                        i2++;
                    }
                }
                return i >= 0;
            default:
                return ((CollectionStorage) this.backing).indexOf(obj) >= 0;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                // A null argument throws here. An empty argument counts as contained, even in an
                // empty view.
                collection.getClass();
                boolean z = false;
                if (((Collection) collection).isEmpty()) {
                    return true;
                }
                Iterator it = ((Collection) collection).iterator();
                while (it.hasNext()) {
                    if (!contains(it.next())) {
                        return z;
                    }
                }
                z = true;
                return z;
            default:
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
                int length = ((Object[]) this.backing).length;
                boolean z = false;
                if (length == 0) {
                    z = true;
                }
                return z;
            default:
                if (((CollectionStorage) this.backing).size() == 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Object obj = this.backing;
        switch (i) {
            case 0:
                return new ArrayIterator((Object[]) obj);
            default:
                return new ColumnIterator((CollectionStorage) obj, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                CollectionStorage collectionStorage = (CollectionStorage) this.backing;
                int indexOf = collectionStorage.indexOf(obj);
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
                boolean z = false;
                // After removeAt(i), later entries shift down one place. Decrementing both i and
                // size rechecks that index and stops at the new end.
                for (int i = 0; i < size; i++) {
                    if (collection.contains(collectionStorage.get(i, 1))) {
                        collectionStorage.removeAt(i);
                        i--;
                        size--;
                        z = true;
                    }
                }
                return z;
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
                boolean z = false;
                int i = 0;
                while (i < size) {
                    // Uses the same shift handling as removeAll, but drops entries the argument
                    // lacks. Returns true if anything was removed.
                    if (!collection.contains(collectionStorage.get(i, 1))) {
                        collectionStorage.removeAt(i);
                        i--;
                        size--;
                        z = true;
                    }
                    i++;
                }
                return z;
        }
    }

    @Override
    public final int size() {
        int i = this.kind;
        Object obj = this.backing;
        switch (i) {
            case 0:
                return ((Object[]) obj).length;
            default:
                return ((CollectionStorage) obj).size();
        }
    }

    @Override
    public final Object[] toArray() {
        int i = this.kind;
        Object obj = this.backing;
        switch (i) {
            case 0:
                Object[] objArr = (Object[]) obj;
                // An exact Object[] is returned without copying, so writes to the result reach the
                // backing array. Subtype arrays are copied so the result can hold any element.
                if (objArr.getClass() == Object[].class) {
                    return objArr;
                }
                Object copyOf = Arrays.copyOf(objArr, objArr.length, Object[].class);
                copyOf.getClass();
                return (Object[]) copyOf;
            default:
                CollectionStorage collectionStorage = (CollectionStorage) obj;
                // The result is a snapshot; later storage changes do not show in it.
                Object[] objArr2 = new Object[collectionStorage.size()];
                for (int i2 = 0; i2 < objArr2.length; i2++) {
                    objArr2[i2] = collectionStorage.get(i2, 1);
                }
                return objArr2;
        }
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        switch (this.kind) {
            case 0:
                objArr.getClass();
                return CollectionArrays.toTypedArray(this, objArr);
            default:
                return ((CollectionStorage) this.backing).toArray(1, objArr);
        }
    }
}

package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * Stand-in for Kotlin's ListBuilder: a growable list (size d) that becomes read-only once e is
 * set; f is the shared empty list.
 */
public final class xj extends AbstractList {
    public static final xj f = new xj(0);

    public Object[] items;
    public int d;
    public boolean e;

    public xj(int capacity) {
        this.items = new Object[capacity];
    }

    /** Fails once the list is read-only. */
    public final void g() {
        if (this.e) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean add(Object element) {
        g();
        if (this.d == this.items.length) {
            this.items = Arrays.copyOf(this.items, Math.max(1, this.d * 2));
        }
        this.items[this.d++] = element;
        this.modCount++;
        return true;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= this.d) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.d);
        }
        return this.items[index];
    }

    @Override
    public final int size() {
        return this.d;
    }
}

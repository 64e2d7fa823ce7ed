/*
 * Copies the two arrays into separate ArrayLists. Removal and clearing always act on both lists at
 * once, so a key and its value stay at the same index. The class never checks that the two arrays
 * have equal length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Key/value pairs in two columns (0 keys, 1 values), looked up and removed by index. */
public final class CollectionStorage {
    private final List<Object> keys;
    private final List<Object> values;

    public CollectionStorage(Object[] keys, Object[] values) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    public int size() {
        // The size is taken from the keys column alone.
        return this.keys.size();
    }

    public Object get(int index, int column) {
        return column(column).get(index);
    }

    /** The index of the first equal value, or -1. */
    public int indexOf(Object value) {
        // Only the values column is searched, using equals. Searching for a key this way never
        // matches by key.
        return this.values.indexOf(value);
    }

    public void removeAt(int index) {
        this.keys.remove(index);
        // Both lists shift down past the index, so later pairs move together and stay aligned.
        this.values.remove(index);
    }

    public void clear() {
        this.keys.clear();
        this.values.clear();
    }

    /** The column's entries in the given array if they fit, else in a new one of its type. */
    public Object[] toArray(int column, Object[] array) {
        return CollectionArrays.toTypedArray(column(column), array);
    }

    private List<Object> column(int column) {
        // Any column number other than 0 selects the values.
        return column == 0 ? this.keys : this.values;
    }
}

/*
 * Keeps entries in key order using two tiers. The smallest keys sit in a sorted list of at most 16
 * entries, and larger ones go into two TreeMaps, one ascending and one descending. put finds a key
 * by binary search in the list and grows the list up to its size limit. Once the list is full, it
 * pushes the largest list entry into the overflow maps. Writes check locked first, both in put and
 * in Entry.setValue.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A map sorted by key: the first ARRAY_SIZE keys in a sorted array part (count of them), larger
 * ones in the overflow map sorted, which unsorted mirrors in descending order. Once locked (see
 * ImmutableFieldSet.makeImmutable), puts are refused.
 */
public final class SortedFieldMap extends AbstractMap {
    /**
     * The array part never holds more than this many entries.
     */
    private static final int ARRAY_SIZE = 16;

    private final List<Entry> array = new ArrayList<>();
    /**
     * Number of entries in the array part; put keeps it equal to array.size().
     */
    public int count;
    public boolean locked;
    /**
     * Overflow entries in ascending key order; unsorted holds the same entries in descending
     * order, and put writes both.
     */
    public Map sorted = new TreeMap();
    public Map unsorted = new TreeMap(Collections.reverseOrder());

    public Entry entryAt(int index) {
        return this.array.get(index);
    }

    /** The overflow entries, in key order. */
    public Iterable entryList() {
        return this.sorted.entrySet();
    }

    @Override
    public java.util.Set entrySet() {
        return new EntrySetView(this);
    }

    @Override
    public Object put(Object key, Object value) {
        if (this.locked) {
            Checks.fail();
        }

        // Keys must be Comparable; a key of any other type fails this cast.
        Comparable comparable = (Comparable) key;
        int low = 0;
        int high = this.count - 1;
        while (low <= high) {
            // The unsigned shift halves the sum without a sign error even if low + high overflows.
            int middle = (low + high) >>> 1;
            int order = comparable.compareTo(this.array.get(middle).key);
            if (order == 0) {
                // An existing key in the array part keeps its position; only its value changes,
                // and the old value is returned.
                return this.array.get(middle).setValue(value);
            }
            if (order < 0) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }

        // A key that would sort after 16 array entries goes straight to the overflow maps. Only a
        // full array can give such an index.
        if (low >= ARRAY_SIZE) {
            this.unsorted.put(key, value);
            return this.sorted.put(key, value);
        }
        // Inserting into a full array first moves its largest entry to overflow. For example, with
        // keys 0, 2, …, 30, putting 5 moves 30 out and puts 5 at index 3.
        if (this.count == ARRAY_SIZE) {
            Entry last = this.array.remove(ARRAY_SIZE - 1);
            this.sorted.put(last.key, last.value);
            this.unsorted.put(last.key, last.value);
        }
        this.array.add(low, new Entry(comparable, value));
        this.count = this.array.size();
        // A new entry in the array part always returns null, and no earlier value is looked up in
        // the overflow maps.
        return null;
    }

    /** An entry of the array part. */
    public final class Entry implements Map.Entry {
        public final Comparable key;
        public Object value;

        Entry(Comparable key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object getKey() {
            return this.key;
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public Object setValue(Object value) {
            // Even an entry obtained before the map was locked refuses changes once the lock is
            // set.
            if (SortedFieldMap.this.locked) {
                Checks.fail();
            }
            Object old = this.value;
            this.value = value;
            return old;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Map.Entry && Checks.areEqual(this.key, ((Map.Entry) other).getKey())
                    && Checks.areEqual(this.value, ((Map.Entry) other).getValue());
        }

        @Override
        public int hashCode() {
            // Key hash XOR value hash, with null counting as 0, as the Map.Entry contract
            // specifies.
            return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
        }
    }
}

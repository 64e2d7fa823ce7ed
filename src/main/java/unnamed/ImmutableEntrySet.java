/*
 * Presents the entries of an ImmutableLookupMap as an immutable set. Iteration and copying both go
 * through an ImmutableEntryList view, built on first need and cached in the inherited asList
 * field. Membership is decided by looking the entry's key up in the map and comparing values, not
 * by scanning entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableBase
{
    public final transient ImmutableLookupMap map;
    public final transient Object[] entries;
    public final transient int count;
    
    public ImmutableEntrySet(final ImmutableLookupMap map, final Object[] entries) {
        super(1);
        this.map = map;
        this.entries = entries;
        // size() reports this fixed 1, whatever the length of entries.
        this.count = 1;
    }
    
    @Override
    public final int copyInto(final Object[] array) {
        ImmutableIndexedList asList;
        if ((asList = this.asList) == null) {
            asList = new ImmutableEntryList(this);
            this.asList = asList;
        }
        return asList.copyInto(array);
    }
    
    @Override
    public final boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for its
            // key, so entries with null values are never reported as contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final Iterator iterator() {
        ImmutableIndexedList asList;
        if ((asList = this.asList) == null) {
            asList = new ImmutableEntryList(this);
            this.asList = asList;
        }
        return asList.listIterator(0);
    }
    
    @Override
    public final int size() {
        return this.count;
    }
}

/*
 * Builds a hash map once from the given entries and then answers lookups by key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A read-only map made from entries; get looks a key up. */
public final class ImmutableLookupMap {
    private final Map<Object, Object> values = new HashMap<>();

    public ImmutableLookupMap(Map.Entry... entries) {
        // For a duplicate key the later entry wins, and a key that was never given looks up as
        // null.
        for (Map.Entry entry : entries) {
            this.values.put(entry.getKey(), entry.getValue());
        }
    }

    public Object get(Object key) {
        return this.values.get(key);
    }
}

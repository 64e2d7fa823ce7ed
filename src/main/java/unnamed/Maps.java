/*
 * Builds insertion-ordered maps from key-value pairs. The capacity of twice the pair count keeps
 * the map from resizing while it fills.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Maps {
    private Maps() {
    }

    /** A map of the pairs in their order; a later pair with the same key replaces the value. */
    public static LinkedHashMap mapOf(KeyValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}

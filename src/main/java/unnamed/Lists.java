/*
 * Static helpers: one wraps an array as a fixed-size list backed by that array, the other wraps
 * one item as an immutable single-item list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    public static List single(Object item) {
        return Collections.singletonList(item);
    }
}

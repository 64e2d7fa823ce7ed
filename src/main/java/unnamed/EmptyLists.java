package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Exposes one shared, immutable empty list; any attempt to add to it throws.
 */
public final class EmptyLists {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyLists() {
    }
}

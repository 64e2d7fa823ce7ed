/*
 * Caches one MessageLayout per message class in a process-wide singleton.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The layouts of the message types, built once from each type's default instance. */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final Map<Class<?>, MessageLayout> layouts = new ConcurrentHashMap<>();

    private SchemaRegistry() {
    }

    public MessageLayout schemaFor(Class<?> type) {
        // computeIfAbsent on a ConcurrentHashMap builds each class's layout at most once, even
        // under concurrent first requests. The layout comes from the class's default instance
        // through BUILD_LAYOUT.
        return this.layouts.computeIfAbsent(type,
                key -> (MessageLayout) MessageBase.defaultFor(key).dynamicMethod(MessageBase.BUILD_LAYOUT, null));
    }
}

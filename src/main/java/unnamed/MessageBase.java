/*
 * Parsing goes through a type's registered default instance. parsePartial asks that instance for a
 * fresh mutable one, looks up its class's layout in SchemaRegistry, merges the bytes, then freezes
 * the layout's fields and sets the message's own flag. DEFAULTS is a concurrent map so that types
 * can register from whichever thread loads them.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the lite messages. A message type registers its default instance when it loads and
 * answers dynamicMethod for the runtime: 1 whether it is initialized (a byte, 1 for yes), 3 its
 * layout, 4 a new mutable instance, 5 a builder, 6 its default instance.
 */
public abstract class MessageBase {
    public static final int IS_INITIALIZED = 1;
    public static final int BUILD_LAYOUT = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;

    private static final Map<Class<?>, MessageBase> DEFAULTS = new ConcurrentHashMap<>();

    private boolean immutable;

    public abstract Object dynamicMethod(int method, MessageBase message);

    public static void register(Class<?> type, MessageBase defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    static MessageBase defaultFor(Class<?> type) {
        return DEFAULTS.get(type);
    }

    /** Parses length bytes into a new instance of the default's type, read as its layout declares. */
    public static MessageBase parsePartial(MessageBase defaultInstance, byte[] bytes, int length, ExtensionLookup extensions) throws MessageParseException {
        // If mergeFrom throws, the new instance is dropped and never returned.
        MessageBase message = (MessageBase) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE, null);
        MessageLayout layout = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
        layout.mergeFrom(message, bytes, 0, length, extensions);
        layout.makeImmutable(message);
        message.markImmutable();
        return message;
    }

    /** Whether the message's required fields are set, as the message answers it (memoize is not used). */
    public static boolean isInitialized(MessageBase message, boolean memoize) {
        // The unboxing throws NullPointerException if the message answers null. Any byte other
        // than 1 counts as not initialized.
        return (Byte) message.dynamicMethod(IS_INITIALIZED, null) == 1;
    }

    public final void markImmutable() {
        this.immutable = true;
    }
}

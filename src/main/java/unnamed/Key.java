/*
 * Keys compare by identity: each new Key differs from every other, and KeyValue matches them with
 * ==.
 */
package unnamed;

/** Marker keys: UNSET for a value not computed yet, INSTANCE for the interceptor entry of a context. */
public final class Key {
    public static final Key UNSET = new Key();
    public static final Key INSTANCE = new Key();

    /** A key of its own, for a context entry (see KeyValue). */
    public Key() {
    }
}

/*
 * A KeyValue fixed to Key.INSTANCE, so only the value varies.
 */
package unnamed;

/** The context entry under Key.INSTANCE, which a combined context keeps last. */
public final class Value extends KeyValue {
    public Value(Object value) {
        super(Key.INSTANCE, value);
    }
}

/*
 * A callback that takes two untyped values at once.
 */
package unnamed;

/** Takes two values; the rethrowers implement it and throw for the first. */
public interface PairConsumer {
    void accept(Object first, Object second);
}

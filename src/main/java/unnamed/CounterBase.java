/*
 * Subclasses decide what decrement does to the count.
 */
package unnamed;

/** A count of pending work. */
public abstract class CounterBase {
    public abstract void decrement();
}

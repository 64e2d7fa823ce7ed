/*
 * A no-argument callback returning an Object; the caller decides when it runs.
 */
package unnamed;

/** A function of no arguments. */
public interface Thunk {
    Object run();
}

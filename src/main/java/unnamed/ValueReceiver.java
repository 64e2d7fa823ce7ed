/*
 * A single-method callback that takes one Object value.
 */
package unnamed;

/** Receives a value; the host hands one in where it waits for a reply. */
public interface ValueReceiver {
    void receive(Object value);
}

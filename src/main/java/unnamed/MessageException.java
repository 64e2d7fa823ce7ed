/*
 * An unchecked error with a fixed text, for parsed messages that lack required fields.
 */
package unnamed;

/** A parsed message that lacks required fields. */
public final class MessageException extends RuntimeException {
    public MessageException() {
        super("Message was missing required fields.");
    }
}

/*
 * Callback for the reply to a sent key event, called once per reply.
 */
package unnamed;

/** Receives the host's reply to a key event it was sent, as a JSON object or null. */
public interface ReplyListener {
    void handleKeyEventReply(Object reply);
}

/*
 * Single-method callback, so the reply can be given as a lambda.
 */
package unnamed;

/** Told whether the host handled a key event. */
public interface KeyEventReplyCallback {
    void onReply(boolean handled);
}

/*
 * Keeps only the default instance given to its constructor and has no other state.
 */
package unnamed;

/** A message builder, started from the message type's default instance. */
public final class Builder {
    public final MessageBase defaultInstance;

    public Builder(MessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

/*
 * A checked IOException subtype for malformed or truncated wire input.
 */
package unnamed;

import java.io.IOException;

/** Input that is not a well-formed message in the wire format. */
public final class MessageParseException extends IOException {
    public MessageParseException(String message) {
        super(message);
    }
}

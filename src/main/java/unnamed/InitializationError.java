/*
 * Error subclass that passes a message and a cause to Error.
 */
package unnamed;

public final class InitializationError extends Error
{
    public InitializationError(final String message, final Throwable t) {
        super(message, t);
    }
}

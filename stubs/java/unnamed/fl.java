package unnamed;

/**
 * Stand-in for the Flutter engine's MethodChannel.Result, as the plugin receives it. The project's
 * own code calls the same object as a MethodResult.
 */
public interface fl extends MethodResult {
    /** Answers with an error. */
    void a(String code, String message, Object details);

    /** Answers that the method is not implemented. */
    void b();

    /** Answers with a value. */
    void d(Object value);

    @Override
    default void success(Object value) {
        d(value);
    }

    @Override
    default void error(String code, String message, Object details) {
        a(code, message, details);
    }
}

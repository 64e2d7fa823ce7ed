/*
 * A callback that returns either a value or a coded error for one method call.
 */
package unnamed;

/** The answer to one method call: a value or an error with a code. */
public interface MethodResult {
    void success(Object value);

    void error(String code, String message, Object details);
}

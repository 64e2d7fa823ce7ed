/*
 * Event values go to success, and failures go to error with a code, a message and details.
 */
package unnamed;

/** Where an event stream's events go: values, or errors with a code. */
public interface CaptureCallback {
    void success(Object event);

    void error(String code, String message, Object details);
}

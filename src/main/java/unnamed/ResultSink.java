/*
 * Callback that passes one call's result on.
 */
package unnamed;

/** Takes the result of a call to hand on. */
public interface ResultSink {
    void sendResult(Object result);
}

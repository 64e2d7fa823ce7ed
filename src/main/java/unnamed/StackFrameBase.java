/*
 * Abstract view of one stack-trace frame, exposing its line number, class, file and method.
 */
package unnamed;

/** One frame of a stack trace, as its four parts. */
public abstract class StackFrameBase {
    public abstract int getLineNumber();

    public abstract String getClassName();

    public abstract String getFileName();

    public abstract String getMethodName();
}

/*
 * Runs HostSession through JUnit, prints each failure's trace to stderr, and exits with 0 on
 * success and 1 otherwise.
 */
package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the Flutter host example (example/run): runs HostSession under Robolectric, which reads
 * JSON lines from stdin and prints JSON lines. Options: --cameras=FILE (JSON list of the stand-in
 * cameras to plug in), --deny=true (permission requests are refused), --out=DIR (where byte arrays
 * that come back are written).
 */
public final class HostMain {
    public static void main(String[] args) {
        // The session runs in Robolectric's own class loader, so the options travel as a property.
        System.setProperty("uvc.host.args", String.join("\n", args));
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

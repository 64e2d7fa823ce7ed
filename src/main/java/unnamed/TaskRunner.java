/*
 * Only stores an Executor; nothing in this class submits work to it.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs uploads on its executor. */
public final class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}

package unnamed;

import java.util.concurrent.Executor;

/** Runs uploads on its executor and keeps the endpoint's last answer. */
public final class TaskRunner {
    public final Executor executor;
    /** The last answer of the endpoint: how long to wait before the next request. */
    public volatile LogResponse lastResponse;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}

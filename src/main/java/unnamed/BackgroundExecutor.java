/*
 * A shared executor: tasks run one at a time, in the order they were submitted, on a single
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One daemon background thread for detector work and log sending.
 */
public final class BackgroundExecutor implements Executor {
	public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
	private final ExecutorService service = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "BackgroundExecutor");
		// A daemon thread does not keep the JVM alive, so tasks still queued at exit may never
		// run.
		thread.setDaemon(true);
		return thread;
	});

	@Override
	public void execute(Runnable command) {
		this.service.execute(command);
	}
}

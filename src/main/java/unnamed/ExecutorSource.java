/*
 * Hands every caller the same shared BackgroundExecutor instance rather than a new executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Where the logging clients run their background work.
 */
public final class ExecutorSource {
	public Executor executor() {
		return BackgroundExecutor.INSTANCE;
	}
}

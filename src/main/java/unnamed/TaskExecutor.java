/*
 * An Executor that posts every command to a handler on the main looper, so commands run there in
 * posting order and never on the caller's thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs task listeners on the main thread, after the current message.
 */
public final class TaskExecutor implements Executor {
	public final MainLooperHandler handler = new MainLooperHandler(Looper.getMainLooper());

	@Override
	public void execute(Runnable command) {
		this.handler.post(command);
	}
}

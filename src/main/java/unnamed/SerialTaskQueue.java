/*
 * Serialises work across threads: submit queues a task, and only the first submission while the
 * queue is idle starts a drain loop, which runs tasks until the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs submitted work one piece at a time, in order, on the executor of the submission that found
 * the queue idle.
 */
public final class SerialTaskQueue {
	private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
	private boolean running;

	public void submit(Executor executor, Runnable work) {
		synchronized (this) {
			this.pending.add(work);
			if (this.running)
				return;
			this.running = true;
		}
		executor.execute(this::drain);
	}

	private void drain() {
		while (true) {
			Runnable next;
			synchronized (this) {
				next = this.pending.poll();
				if (next == null) {
					this.running = false;
					return;
				}
			}
			// Work runs outside the lock, so a task can submit more work, which is appended and
			// run by this same loop.
			next.run();
		}
	}
}

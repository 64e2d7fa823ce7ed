/*
 * A single-completion result with a listener queue. State fields are guarded by the object's
 * monitor, and listeners are run outside it. Each completion path sets its state under the lock,
 * then flushes the queue. Anyone adding a listener after completion must call flushIfComplete
 * themselves for it to run.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A result that completes once, with a value, an exception or a cancellation. Listeners added to
 * listeners run once each, when flushIfComplete finds the task complete; completing flushes them.
 */
public final class ResultTask {
	/**
	 * A concurrent queue, so listeners can be added from any thread without holding the task's
	 * lock.
	 */
	public final ConcurrentLinkedQueue<ListenerEntry> listeners = new ConcurrentLinkedQueue<>();
	private boolean complete;
	private boolean canceled;
	private Object result;
	private Exception exception;

	public synchronized boolean isComplete() {
		return this.complete;
	}

	public synchronized boolean isCanceled() {
		return this.canceled;
	}

	public synchronized boolean isSuccessful() {
		// True only for a normal finish: a cancellation or a stored exception makes it false.
		return this.complete && !this.canceled && this.exception == null;
	}

	public synchronized Exception getException() {
		return this.exception;
	}

	public synchronized Object getResult() {
		if (!isSuccessful())
			throw new IllegalStateException("Task has no result", this.exception);
		return this.result;
	}

	public void setResult(Object result) {
		synchronized (this) {
			// A second completion fails this check instead of overwriting the first result.
			StateChecks.check(!this.complete);
			this.result = result;
			this.complete = true;
		}
		// Listeners run after the lock is released, so a listener may call back into the task
		// without blocking on it.
		flushIfComplete();
	}

	public void setException(Exception exception) {
		synchronized (this) {
			StateChecks.check(!this.complete);
			this.exception = exception;
			this.complete = true;
		}
		flushIfComplete();
	}

	public void cancel() {
		synchronized (this) {
			// Unlike the setters, cancelling an already completed task is quietly ignored.
			if (this.complete)
				return;
			this.canceled = true;
			this.complete = true;
		}
		flushIfComplete();
	}

	public void flushIfComplete() {
		if (!isComplete())
			return;
		ListenerEntry entry;
		// poll removes each entry before it is dispatched, so a listener runs once even when two
		// threads flush at the same time.
		while ((entry = this.listeners.poll()) != null)
			entry.dispatch(this);
	}
}

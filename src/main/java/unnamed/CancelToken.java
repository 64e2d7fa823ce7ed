/*
 * Uses a volatile flag so that a request made on one thread is seen by a worker reading it on
 * another.
 */
package unnamed;

/**
 * Set once cancellation is asked for; work queued with the token checks it before it runs.
 */
public final class CancelToken {
	public volatile boolean cancellationRequested;

	public boolean isCancellationRequested() {
		return this.cancellationRequested;
	}
}

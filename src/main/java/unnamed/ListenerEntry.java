/*
 * Pairs a task listener with the executor it must run on, and dispatch chooses by kind whether the
 * finished task's outcome concerns that listener.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * One listener of a ResultTask with the executor it runs on. Kind 0 hears success, 1 failure
 * (not cancellation), 2 every completion.
 */
public final class ListenerEntry {
	public final Executor executor;
	public final Object listener;
	public final int kind;

	public ListenerEntry(Executor executor, SuccessListenerAdapter listener) {
		this(executor, listener, 0);
	}

	public ListenerEntry(Executor executor, FailureListener listener) {
		this(executor, listener, 1);
	}

	public ListenerEntry(Executor executor, CompleteListener listener) {
		this(executor, listener, 2);
	}

	private ListenerEntry(Executor executor, Object listener, int kind) {
		this.executor = executor;
		this.listener = listener;
		this.kind = kind;
	}

	/**
	 * The callback always runs on the executor and never on the calling thread. Kinds 0 and 1 post
	 * nothing when the outcome does not match, so one call runs a listener at most once.
	 */
	public void dispatch(ResultTask task) {
		switch (this.kind) {
			case 0:
				if (task.isSuccessful())
					this.executor.execute(() -> ((SuccessListenerAdapter) this.listener).onSuccess(task.getResult()));
				return;
			case 1:
				if (!task.isSuccessful() && !task.isCanceled())
					this.executor.execute(() -> ((FailureListener) this.listener).onFailure(task.getException()));
				return;
			default:
				this.executor.execute(() -> ((CompleteListener) this.listener).onComplete(task));
		}
	}
}

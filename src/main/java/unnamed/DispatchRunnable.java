/*
 * Dispatches queued work by kind. Every failure of the unpin is routed into the holder's task
 * instead of escaping to the queue's thread.
 */
package unnamed;

/**
 * Work queued on a detector's task queue, chosen by kind: 12 unpins the model, releases it when
 * no pin is left and completes the holder's task.
 */
public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object holder;

	public DispatchRunnable(int kind, Object target, Object holder) {
		this.kind = kind;
		this.target = target;
		this.holder = holder;
	}

	@Override
	public void run() {
		switch (this.kind) {
			case 12: {
				PinnedTask detector = (PinnedTask) this.target;
				ResultTask completion = ((TaskCompletionHolder) this.holder).task;
				try {
					// The decrement is atomic, so two concurrent unpins cannot both read the same
					// count. Only the one that reaches 0 releases the model.
					int left = detector.pinCount.decrementAndGet();
					// A count below zero means more unpins than pins.
					StateChecks.check(left >= 0);
					if (left == 0)
						detector.release();
				} catch (RuntimeException e) {
					// The task fails with the exception, and the early return keeps setResult from
					// completing it a second time.
					completion.setException(e);
					return;
				}
				// On success the task completes with a null result.
				completion.setResult(null);
				return;
			}
			default:
				throw new UnmatchedBranchException();
		}
	}
}

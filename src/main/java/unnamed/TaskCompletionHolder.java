/*
 * Owns one ResultTask, created with the holder; the final field never changes.
 */
package unnamed;

/**
 * The task that completes when the work handed this holder is done.
 */
public final class TaskCompletionHolder {
	public final ResultTask task = new ResultTask();
}

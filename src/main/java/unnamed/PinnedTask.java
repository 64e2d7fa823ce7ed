/*
 * Owns one lazily created model shared by the pin holders. runAfterLoad queues work on taskQueue
 * that creates the model on first use. release closes and clears the model, so a later load
 * creates a fresh one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import segmentation.PersonSegmentationModel;

/**
 * The segmentation model as a pinned resource: each detector that uses it holds a pin, work runs
 * one piece at a time on taskQueue after the model is loaded, and the last unpin releases it.
 */
public final class PinnedTask {
	public final AtomicInteger pinCount = new AtomicInteger();
	public final SerialTaskQueue taskQueue = new SerialTaskQueue();
	private PersonSegmentationModel model;

	/**
	 * Queues step after a load of the model; a token cancelled before the step runs cancels the
	 * returned task instead.
	 */
	public ResultTask runAfterLoad(Executor executor, Callable step, CancelToken token) {
		ResultTask task = new ResultTask();
		this.taskQueue.submit(executor, () -> {
			if (token != null && token.isCancellationRequested()) {
				task.cancel();
				return;
			}
			Object result;
			// A failure in load or in the step becomes the task's exception. The result is set
			// only after both succeed.
			try {
				load();
				result = step.call();
			} catch (Exception e) {
				task.setException(e);
				return;
			}
			task.setResult(result);
		});
		return task;
	}

	public void load() {
		if (this.model == null)
			this.model = new PersonSegmentationModel();
	}

	public void release() {
		// The field is cleared before close, so a load queued afterwards creates a new model.
		PersonSegmentationModel model = this.model;
		this.model = null;
		if (model != null)
			model.close();
	}

	/** Per-pixel person confidence (0..1) of the bitmap, row by row; runs on taskQueue. */
	public float[] segment(Bitmap bitmap) {
		// Needs a prior load on this queue. After release the model is null and this call throws.
		return this.model.process(bitmap);
	}
}

/*
 * A shared no-op Callable. Its null becomes the preload task's result once loading succeeds.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * The step queued to preload a detector's model: runAfterLoad loads the model first, so the step
 * itself has nothing left to do.
 */
public final class LoadStep implements Callable {
	public static final LoadStep INSTANCE = new LoadStep();

	@Override
	public Object call() {
		return null;
	}
}

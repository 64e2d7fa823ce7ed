/*
 * Supplies a segmenter client for the view.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Creates the view's person segmenter on first use; it runs on the background executor.
 */
public final class SegmenterInitializer implements Supplier {
	@Override
	public Object get() {
		// Each call builds a new client; making it only once is up to the caller.
		return new PersonSegmenterClient(new PinnedTask(), BackgroundExecutor.INSTANCE);
	}
}

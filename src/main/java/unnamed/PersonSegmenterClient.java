/*
 * Adds nothing to MobileVisionBase except marking the segmenter as Releasable.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * The person segmenter: a detector over the pinned segmentation model, released by close.
 */
public final class PersonSegmenterClient extends MobileVisionBase implements Releasable {
	public PersonSegmenterClient(PinnedTask detector, Executor executor) {
		super(detector, executor);
	}
}

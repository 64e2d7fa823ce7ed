/*
 * Wraps one segmentation request as a Callable, so it can be submitted to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs the segmentation of one frame on the detector's queue; the result is the per-pixel person
 * confidence of the frame.
 */
public final class SegmentCall implements Callable {
	public final PersonSegmenterClient segmenter;
	public final BitmapInfo image;

	public SegmentCall(PersonSegmenterClient segmenter, BitmapInfo image) {
		this.segmenter = segmenter;
		this.image = image;
	}

	@Override
	public Object call() {
		// Passes only the bitmap of the BitmapInfo and returns the detector's result unchanged.
		return this.segmenter.detector.segment(this.image.bitmap);
	}
}

/*
 * Carries each frame across threads: invoke stores the mask and posts this object to the handler.
 * run then builds the outlined bitmap on that thread and posts it back to the view, tagged with
 * the frame's generation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import kotlin.jvm.functions.Function1;

/**
 * Takes the segmenter's per-pixel person confidence for a captured frame and, on the view's worker,
 * draws the person's outline over the frame: a pixel is on the outline when its 3x3 neighbourhood
 * holds both person pixels (confidence at least personThreshold percent) and others. The frame is
 * recycled and the result goes to the view as a kind 2 ResultMessage.
 */
public final class MaskResultHandler implements Function1, Runnable {
	public static final int OUTLINE_COLOR = 0xFF00FF40;
	public final Handler handler;
	public final Bitmap bitmap;
	public final CameraMaskView view;
	public final FilterSettings settings;
	public final int generation;
	/**
	 * Set by invoke on the callback's thread and read by run on the handler thread. It must hold
	 * one value per pixel of the bitmap.
	 */
	public volatile float[] mask;

	public MaskResultHandler(Handler handler, Bitmap bitmap, CameraMaskView view, FilterSettings settings, int generation) {
		this.handler = handler;
		this.bitmap = bitmap;
		this.view = view;
		this.settings = settings;
		this.generation = generation;
	}

	@Override
	public Object invoke(Object mask) {
		this.mask = (float[]) mask;
		// If the handler refuses the post, the frame is recycled here and the view gets a
		// PreviewPoster of kind 5 in place of a result.
		if (!this.handler.post(this)) {
			this.bitmap.recycle();
			this.view.post(new PreviewPoster(5, this.view));
		}
		return null;
	}

	@Override
	public void run() {
		int width = this.bitmap.getWidth();
		int height = this.bitmap.getHeight();
		int[] pixels = new int[width * height];
		this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels are copied out first, so the frame can be recycled before the slower outline
		// pass.
		this.bitmap.recycle();
		// A personThreshold of 60 gives 0.6: confidence 0.6 counts as person and 0.59 does not.
		float threshold = this.settings.personThreshold / 100.0F;
		boolean[] person = new boolean[pixels.length];
		for (int i = 0; i < pixels.length; i++)
			person[i] = this.mask[i] >= threshold;

		int[] values = pixels.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean inside = false, outside = false;
				// The 3x3 window is clipped at the image edges, so a corner pixel checks only 4
				// pixels, itself included.
				for (int yy = Math.max(0, y - 1); yy <= Math.min(height - 1, y + 1); yy++)
					for (int xx = Math.max(0, x - 1); xx <= Math.min(width - 1, x + 1); xx++) {
						if (person[yy * width + xx])
							inside = true;
						else
							outside = true;
					}
				// Pixels whose neighbourhood is all person or all background keep their original
				// colour.
				if (inside && outside)
					values[y * width + x] = OUTLINE_COLOR;
			}
		}
		Bitmap result = Bitmap.createBitmap(values, width, height, Bitmap.Config.ARGB_8888);
		this.view.post(new ResultMessage(this.generation, 2, this.view, result));
	}
}

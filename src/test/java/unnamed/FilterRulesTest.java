/*
 * Unit-checks CameraMaskView's pixel arithmetic and how filtered results reach the view. Colour
 * blending, luminance and the Sobel magnitude are called directly. Each FilterMode runs through an
 * ImageProcessingTask on a 3 x 3 picture, and its centre pixel is read from the view's mask.
 * ResultMessage is run by hand to show that only results of the current generation are kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {
	private static FilterSettings settings(int intensity, int edgeThreshold, int edgeGain) {
		// Only intensity, edge threshold and edge gain vary; the other seven values stay fixed for
		// every test.
		return new FilterSettings(intensity, 50, 10, 80, edgeThreshold, edgeGain, 50, 200, 4, 50);
	}

	@Test
	public void blendAndLuminance() {
		// A weight of 25 takes a quarter of the second colour: red 255 x 0.75 = 191.25 gives 191
		// and blue 255 x 0.25 = 63.75 gives 64, so channels are rounded.
		assertEquals(Color.rgb(191, 0, 64), CameraMaskView.blendColors(0xFF0000, 0x0000FF, 25));
		// The weight is clamped to 0..100 and the result is opaque.
		assertEquals(0xFF0000FF, CameraMaskView.blendColors(0x80FF0000, 0x0000FF, 150));
		assertEquals(0xFFFF0000, CameraMaskView.blendColors(0x00FF0000, 0x0000FF, -20));
		assertEquals(255, CameraMaskView.getLuminance(Color.WHITE));
		assertEquals(0, CameraMaskView.getLuminance(Color.BLACK));
		assertEquals(149, CameraMaskView.getLuminance(Color.GREEN));
		assertEquals(123, CameraMaskView.getLuminance(Color.rgb(200, 100, 40)));
	}

	@Test
	public void sobelSubtractsThresholdScalesAndClamps() {
		// A step of 25 on the right column: gx = 100, gy = 0.
		int[] gray = {0, 0, 25, 0, 0, 25, 0, 0, 25};
		// (100 - 20) x 50 / 100 = 40; a threshold of 150 above the gradient gives 0, and a gain of
		// 400 gives 400, clamped to 255.
		assertEquals(40, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 20, 50)));
		assertEquals(0, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 150, 50)));
		assertEquals(255, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 0, 400)));
		// gy counts too: a step on the bottom row.
		int[] rows = {0, 0, 0, 0, 0, 0, 25, 25, 25};
		// (100 - 20) x 100 / 100 = 80, the same rule applied to the vertical gradient.
		assertEquals(80, CameraMaskView.sobelMagnitude(rows, 4, 1, 7, settings(100, 20, 100)));
	}

	@Test
	public void eachModeFiltersThroughTheTask() {
		// 3x3: the right column is q, the rest p; the centre pixel is checked.
		int p = Color.rgb(200, 100, 40);
		int q = Color.rgb(100, 200, 40);
		int[] pixels = {p, p, q, p, p, q, p, p, q};
		Object[][] cases = {
			{FilterMode.NONE, p},
			{FilterMode.GRAYSCALE, Color.rgb(123, 123, 123)},
			{FilterMode.SEPIA, Color.rgb(163, 145, 113)},
			// 4.2 * centre - 0.8 * neighbours: red clamps, green drops where q is brighter.
			{FilterMode.SHARPEN, Color.rgb(255, 20, 40)},
			// Luminance 123 beside 151: gx = 4 * 28, less the threshold of 40.
			{FilterMode.EDGE_DETECT, Color.rgb(72, 72, 72)},
			{FilterMode.PERSON_OUTLINE, p},
			{FilterMode.NIGHT_VISION, Color.rgb(61, 246, 61)},
			{FilterMode.POSTERIZE, Color.rgb(170, 85, 0)},
			{FilterMode.THERMAL, Color.rgb(220, 57, 106)},
			{FilterMode.INVERT, Color.rgb(55, 155, 215)},
			{FilterMode.RELIEF, Color.rgb(126, 126, 126)},
			{FilterMode.BRIGHTNESS_CONTRAST, Color.rgb(246, 96, 6)},
			// Lower right minus upper left luminance, about mid grey: 151 - 123 + 128.
			{FilterMode.EMBOSS, Color.rgb(156, 156, 156)},
		};
		// Every FilterMode needs a row here, so a new mode fails this test until its expected
		// colour is added.
		assertEquals(FilterMode.values().length, cases.length);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraMaskView view = new CameraMaskView(activity);
		activity.setContentView(view);
		for (Object[] mode : cases) {
			Bitmap picture = Bitmap.createBitmap(pixels, 3, 3, Bitmap.Config.ARGB_8888);
			// The task runs on the test thread and recycles its input; idling the main looper then
			// delivers the result to the view.
			new ImageProcessingTask(view, picture, (FilterMode) mode[0], settings(100, 40, 100), 0).run();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(picture.isRecycled());
			assertEquals(mode[0].toString(), Integer.toHexString((Integer) mode[1]), Integer.toHexString(view.maskBitmap.getPixel(1, 1)));
		}
	}

	@Test
	public void resultKeptWhileCurrentElseRecycled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraMaskView view = new CameraMaskView(activity);
		view.generation = 3;
		view.processing = true;
		Bitmap current = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The generation matches the view's 3, so the bitmap becomes the mask and processing is
		// cleared.
		new ResultMessage(3, 2, view, current).run();
		assertSame(current, view.maskBitmap);
		assertFalse(view.processing);
		Bitmap stale = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		view.processing = true;
		// A result from an older generation is recycled and the mask kept, yet processing is still
		// cleared.
		new ResultMessage(2, 2, view, stale).run();
		assertTrue(stale.isRecycled());
		assertSame(current, view.maskBitmap);
		assertFalse(view.processing);
		Bitmap next = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A newer current result replaces the mask and recycles the bitmap it replaces.
		new ResultMessage(3, 2, view, next).run();
		assertTrue(current.isRecycled());
		assertNotSame(current, view.maskBitmap);
	}
}

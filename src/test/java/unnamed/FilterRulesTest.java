package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {
	private static FilterSettings settings(int intensity, int edgeThreshold, int edgeGain) {
		return new FilterSettings(intensity, 50, 10, 80, edgeThreshold, edgeGain, 50, 200, 4, 50);
	}

	private static int apply(int kind, int pixel) {
		return ((Number) new FilterOperation(null, settings(100, 40, 100), kind).invoke(pixel)).intValue();
	}

	@Test
	public void blendAndLuminance() {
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
		assertEquals(40, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 20, 50)));
		assertEquals(0, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 150, 50)));
		assertEquals(255, CameraMaskView.sobelMagnitude(gray, 4, 1, 7, settings(100, 0, 400)));
		// gy counts too: a step on the bottom row.
		int[] rows = {0, 0, 0, 0, 0, 0, 25, 25, 25};
		assertEquals(80, CameraMaskView.sobelMagnitude(rows, 4, 1, 7, settings(100, 20, 100)));
	}

	@Test
	public void sharpenKeepsFlatAreasAndPicksChannels() {
		ChannelReference green = new ChannelReference(1, null, CameraMaskView.class, "green", "green(I)I", 0, 0, 1);
		int flat = Color.rgb(10, 100, 200);
		assertEquals(100, CameraMaskView.weightedSum(flat, flat, flat, flat, flat, 0.8F, green));
		int bright = Color.rgb(0, 120, 0);
		// weight 2: 2 * 100 - 0.25 * 480 = 80; and 3 * 200 - 0.5 * 400 clamps to 255.
		assertEquals(80, CameraMaskView.weightedSum(flat, bright, bright, bright, bright, 0.25F, green));
		ChannelReference red = new ChannelReference(1, null, CameraMaskView.class, "red", "red(I)I", 0, 0, 0);
		ChannelReference blue = new ChannelReference(1, null, CameraMaskView.class, "blue", "blue(I)I", 0, 0, 2);
		assertEquals(255, CameraMaskView.weightedSum(Color.rgb(200, 0, 0), Color.rgb(100, 0, 0), Color.rgb(100, 0, 0), Color.rgb(100, 0, 0), Color.rgb(100, 0, 0), 0.5F, red));
		assertEquals(200, CameraMaskView.weightedSum(flat, flat, flat, flat, flat, 0.8F, blue));
	}

	@Test
	public void eachOperationKind() {
		int pixel = Color.rgb(200, 100, 40);
		assertEquals("contrast and brightness", Color.rgb(246, 96, 6), apply(0, pixel));
		assertEquals("sepia", Color.rgb(163, 145, 113), apply(1, pixel));
		assertEquals("night gain", Color.rgb(61, 246, 61), apply(2, pixel));
		assertEquals("posterize", Color.rgb(170, 85, 0), apply(3, pixel));
		assertEquals("thermal", Color.rgb(220, 57, 106), apply(4, pixel));
		assertEquals("invert", Color.rgb(55, 155, 215), apply(5, pixel));
		assertEquals("relief", Color.rgb(126, 126, 126), apply(6, pixel));
		// Intensity blends the filtered colour with the source: half of invert.
		assertEquals(Color.rgb(128, 128, 128), ((Number) new FilterOperation(null, settings(50, 40, 100), 5).invoke(Color.rgb(200, 100, 40))).intValue());
	}

	@Test
	public void resultKeptWhileCurrentElseRecycled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraMaskView view = new CameraMaskView(activity);
		view.generation = 3;
		view.processing = true;
		Bitmap current = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new ResultMessage(3, 2, view, current).run();
		assertSame(current, view.maskBitmap);
		assertFalse(view.processing);
		Bitmap stale = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		view.processing = true;
		new ResultMessage(2, 2, view, stale).run();
		assertTrue(stale.isRecycled());
		assertSame(current, view.maskBitmap);
		assertFalse(view.processing);
		Bitmap next = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new ResultMessage(3, 2, view, next).run();
		assertTrue(current.isRecycled());
		assertNotSame(current, view.maskBitmap);
	}
}

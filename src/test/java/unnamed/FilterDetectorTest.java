/*
 * Drives CameraMaskView.processFrame over the Source below and checks that frames which give no
 * mask are still freed and leave the view idle. start wires a fresh view, source and worker
 * Handler on the main looper. Work posted to the worker runs only when await idles that looper.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterDetectorTest {
	private static final int BACKGROUND = Color.rgb(40, 120, 200);

	/** A source that is always available and answers every capture with a copy of its picture. */
	static final class Source extends TextureView {
		/**
		 * Each capture copies this bitmap, so recycling a frame leaves the picture itself usable
		 * for later captures.
		 */
		final Bitmap picture;
		/**
		 * The latest copy handed out, which the tests watch for being recycled.
		 */
		Bitmap last;

		Source(Context context, Bitmap picture) {
			super(context);
			this.picture = picture;
		}

		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public Bitmap getBitmap(int width, int height) {
			return last = picture.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	private CameraMaskView view;
	private Source source;

	/** A figure on a plain background: x 20..39, y 8..39 of 64x48, or all background if small. */
	private void start(int width, int height) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(BACKGROUND);
		for (int y = 8; y < 40 && y < height; y++)
			for (int x = 20; x < 40 && x < width; x++)
				picture.setPixel(x, y, Color.rgb(230, 180, 150));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new CameraMaskView(activity);
		activity.setContentView(view);
		view.layout(0, 0, 640, 360);
		source = new Source(activity, picture);
		view.setSourceView(source);
		view.workerHandler = new Handler(Looper.getMainLooper());
		view.running = true;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the looper between
		// checks, then fails if the condition still does not hold.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Before
	public void freshLogger() {
		// Clears the shared logger instances so each test starts from a fresh one.
		LoggerRegistry.instances = null;
		// As the controller does when it is made.
		ContextInitializer.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void tooSmallAndClosedFramesAreFreedWithoutResult() throws Exception {
		// At 20 x 20 the figure loop starts at x 20 and draws nothing, so the frame is plain
		// background and too small to give a mask.
		start(20, 20);
		CameraMaskView.processFrame(view);
		await(() -> source.last.isRecycled());
		assertFalse(view.processing);
		assertNull(view.maskBitmap);

		start(64, 48);
		PersonSegmenterClient segmenter = (PersonSegmenterClient) view.segmenterProvider.get();
		// With the segmenter closed first, a full-sized frame fails the same way: freed,
		// processing cleared, no mask.
		segmenter.close();
		CameraMaskView.processFrame(view);
		await(() -> source.last.isRecycled());
		assertFalse(view.processing);
		assertNull(view.maskBitmap);
	}
}

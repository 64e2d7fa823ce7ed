/*
 * Runs the filters end to end. Setup plugs a single 640 x 480 camera into the USB manager; its
 * picture is a red block on a plain wall. It then starts the plugin through a HostEngine and waits
 * until the preview is up with the filter view hidden. Tests set modes and settings through plugin
 * calls, advance the host clock until CameraMaskView publishes a mask bitmap, and inspect its
 * pixels, the telemetry it logged and how disposal releases the segmenter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.herohan.uvcapp.StandInCameras;
import com.serenegiant.usb.Size;

import example.HostEngine;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import telemetry.TelemetryEndpoint;

/** The filters as the plugin drives them over the previewing stand-in camera, in the host example's host. */
@RunWith(RobolectricTestRunner.class)
public class FilterPluginTest {
	private static final int WALL = Color.rgb(60, 110, 170);
	private HostEngine host;
	private CameraMaskView mask;

	@Before
	public void preview() {
		StandInCameras.reset();
		// A fresh logger, and no component context until the plugin's controller starts it.
		LoggerRegistry.instances = null;
		// Clearing the static context by reflection means the context used for logging is the one
		// the controller's start creates.
		ReflectionHelpers.setStaticField(ComponentContext.class, "instance", null);
		TelemetryEndpoint.INSTANCE.clear();
		// A person (x 256..383 of 640) standing in front of a plain wall.
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(WALL);
		int[] shirt = new int[128 * 360];
		Arrays.fill(shirt, Color.rgb(200, 40, 40));
		// The block covers x 256..383 and y 120..479, reaching the bottom edge.
		picture.setPixels(shirt, 0, 128, 256, 120, 128, 360);
		StandInCameras.Camera camera = new StandInCameras.Camera("Cam", 1, 2, null, Arrays.asList(new Size(7, 640, 480, 30, null)));
		camera.picture = picture;
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		shadowOf(usb).addOrUpdateUsbDevice(StandInCameras.plug(camera), false);
		host = new HostEngine(false);
		PluginHostTest.call(host, "requestPermissions", null);
		PluginHostTest.call(host, "start", null);
		host.advance(1000);
		mask = host.plugin.controller.filterPreview;
		assertEquals(View.GONE, mask.getVisibility());
	}

	private void assertNear(int expected, int actual) {
		// Only red, green and blue are compared, each within 4, so alpha and small rounding
		// differences in the filters do not fail the check.
		int[] shifts = {16, 8, 0};
		for (int shift : shifts)
			assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 4);
	}

	private Bitmap shown(String mode) {
		assertTrue(PluginHostTest.call(host, "setFilterMode", PluginHostTest.map("mode", mode)).errors.isEmpty());
		// Advances in steps of 50, at most 100 times, until the first filtered frame lands on the
		// view.
		for (int i = 0; i < 100 && mask.maskBitmap == null; i++)
			host.advance(50);
		assertNotNull(mode, mask.maskBitmap);
		return mask.maskBitmap;
	}

	@Test
	public void aModeSetByNameFiltersThePreviewAndSettingsChangeIt() {
		// Inverting the wall rgb(60, 110, 170) gives 255 minus each channel, rgb(195, 145, 85).
		assertNear(Color.rgb(195, 145, 85), shown("INVERT").getPixel(20, 20));
		assertEquals(View.VISIBLE, mask.getVisibility());
		PluginHostTest.call(host, "setFilterSettings", PluginHostTest.map("intensity", 0));
		host.advance(300);
		// At intensity 0 the filter passes the wall colour through unchanged.
		assertNear(WALL, mask.maskBitmap.getPixel(20, 20));

		PluginHostTest.call(host, "setFilterMode", PluginHostTest.map("mode", "NONE"));
		assertEquals(View.GONE, mask.getVisibility());
		assertNull(mask.maskBitmap);
		// Mode names are matched exactly, so lowercase "invert" is refused and the mode stays
		// NONE.
		assertEquals("[bad_args]", PluginHostTest.call(host, "setFilterMode", PluginHostTest.map("mode", "invert")).errors.toString());
		assertEquals(FilterMode.NONE, host.plugin.controller.filterMode);
	}

	@Test
	public void theOutlineFollowsThePersonAndClosesWithTheView() {
		Bitmap shown = shown("PERSON_OUTLINE");
		// The frame is 520 x 390: the person's sides are at x 208 and 312.
		int y = 250;
		int left = -1, right = -1;
		for (int x = 0; x < shown.getWidth(); x++) {
			if (shown.getPixel(x, y) == MaskResultHandler.OUTLINE_COLOR) {
				if (left < 0)
					left = x;
				right = x;
			}
		}
		assertEquals(208, left, 3);
		assertEquals(312, right, 3);
		// A point inside the person is not outline colour, so only the edges are drawn.
		assertNotEquals(MaskResultHandler.OUTLINE_COLOR, shown.getPixel(260, y));
		// Usage is logged through the component context that the controller started.
		for (int i = 0; i < 100 && TelemetryEndpoint.INSTANCE.received().isEmpty(); i++)
			host.advance(10);
		String log = TelemetryEndpoint.INSTANCE.received().get(0).text();
		assertTrue(log, log.contains("\"imageWidth\":520") && log.contains("\"imageHeight\":390") && log.contains("\"eventCode\":28"));

		PersonSegmenterClient segmenter = (PersonSegmenterClient) mask.segmenterProvider.get();
		// The live segmenter holds one pin on the detector's model until dispose closes it.
		assertEquals(1, segmenter.detector.pinCount.get());
		host.preview.dispose();
		assertTrue(segmenter.closed.get());
		assertNull(mask.maskBitmap);
		// The model is unpinned and released on the detector's executor.
		for (int i = 0; i < 100 && segmenter.detector.pinCount.get() > 0; i++)
			host.advance(10);
		assertEquals(0, segmenter.detector.pinCount.get());
	}
}

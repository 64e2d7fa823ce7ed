package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.PluginHostTest.call;
import static unnamed.PluginHostTest.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.herohan.uvcapp.StandInCameras;

import example.HostCameras;
import example.HostEngine;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three event streams and the preview platform view, with one stand-in camera previewing 640 x 480. */
@RunWith(RobolectricTestRunner.class)
public class PluginStreamsTest {
    private HostEngine host;
    private UvcCameraController controller;

    @Before
    public void startPreview() throws Exception {
        StandInCameras.reset();
        // One camera that offers a single 640 x 480 mode, so preview runs at that size.
        HostCameras.plugIn(new JSONArray("[{name: 'Cam', vendorId: 1, productId: 2, modes: [{width: 640, height: 480}]}]"), null, false);
        host = new HostEngine(false);
        controller = host.plugin.controller;
        call(host, "requestPermissions", null);
        call(host, "start", null);
        // Starting does not finish inside the call; one simulated second lets the camera open and
        // begin previewing.
        host.advance(1000);
        assertTrue(controller.previewing);
    }

    private Recorder listen(String channel, Object arguments) {
        Recorder events = new Recorder();
        // listen returns false when no handler is registered for the channel; settle then lets the
        // first events arrive.
        assertTrue(host.messenger.listen(HostEngine.PREFIX + channel, arguments, events));
        host.settle();
        return events;
    }

    private void cancel(String channel, Recorder events, int afterMillis) {
        host.messenger.cancel(HostEngine.PREFIX + channel);
        // The count taken right after cancel must not grow while time advances, so no timer or
        // callback may keep sending.
        int count = events.values.size();
        host.advance(afterMillis);
        assertEquals(channel + " after cancel", count, events.values.size());
    }

    @Test
    public void theStateGoesToTheEventsStreamOnListenAndOnEveryChange() {
        Recorder events = listen("events", null);
        // The first event after listen is the current state, which is already previewing.
        assertEquals("previewing", ((Map) events.values.get(0)).get("status"));
        call(host, "setFilterMode", map("mode", "SEPIA"));
        // A filter change pushes exactly one more state event, carrying the new mode.
        assertEquals(2, events.values.size());
        assertEquals("SEPIA", ((Map) events.values.get(1)).get("filterMode"));
        cancel("events", events, 10);
        call(host, "stop", null);
        // After cancel, stopping the camera still changes state but sends no event.
        assertEquals(2, events.values.size());
    }

    @Test
    public void theFramesStreamSendsEncodedFramesAtTheAskedRate() {
        Recorder frames = listen("frames", map("fps", 10, "width", 64, "format", "png"));
        host.advance(1000);
        int count = frames.values.size();
        // At 10 fps one second gives about ten frames; the range allows for where the timer ticks
        // fall.
        assertTrue("frames in one second: " + count, count >= 7 && count <= 12);
        Map frame = (Map) frames.values.get(count - 1);
        byte[] bytes = (byte[]) frame.get("bytes");
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Width 64 keeps the 4:3 ratio of 640 x 480, so the height is 64 × 480 / 640 = 48.
        assertEquals("64x48 png", picture.getWidth() + "x" + picture.getHeight() + " " + frame.get("format"));
        cancel("frames", frames, 500);
        // Cancelling also drops any capture still in progress.
        assertNull(controller.pendingCapture);
    }

    @Test
    public void theRawFramesStreamSendsTheCamerasFramesInTheAskedFormat() {
        Recorder frames = listen("raw_frames", map("format", "RGB", "maxFps", 5));
        host.advance(1000);
        int count = frames.values.size();
        // maxFps 5 caps the rate, so about five frames arrive in one second.
        assertTrue("raw frames in one second: " + count, count >= 3 && count <= 6);
        Map frame = (Map) frames.values.get(0);
        assertEquals("rgb", frame.get("format"));
        // Raw frames keep the camera's full size: 640 × 480 pixels at three bytes each is 921600
        // bytes.
        assertEquals(640 * 480 * 3, ((byte[]) frame.get("bytes")).length);
        cancel("raw_frames", frames, 500);
    }

    @Test
    public void thePreviewViewShowsTheCameraUntilItIsDisposed() {
        AspectPreviewView view = controller.primaryView;
        assertNotNull(view);
        // The platform view is a group whose second child is the filter preview.
        assertSame(controller.filterPreview, ((android.view.ViewGroup) host.preview.getView()).getChildAt(1));
        assertSame(view.surface, controller.surface);
        assertNotNull(StandInCameras.lastFrame(view.surface));
        // The view is laid out at the camera's 4:3 ratio, within a small tolerance.
        assertEquals(4.0 / 3.0, (double) view.getWidth() / view.getHeight(), 0.02);
        // No overlay exists while the platform view holds the surface.
        assertNull(controller.overlayView);

        host.preview.dispose();
        // Disposal completes only once time advances, and it then clears both the view and the
        // filter preview.
        host.advance(200);
        assertNull(controller.primaryView);
        assertNull(controller.filterPreview);
        // The overlay takes the camera's surface over again.
        assertNotNull(controller.overlayView);
        assertSame(controller.overlayView.surface, controller.surface);
        assertNotNull(StandInCameras.lastFrame(controller.surface));
    }
}

/*
 * Drives the plugin end to end under Robolectric. Each test plugs cameras onto the shadow USB
 * manager, attaches a fresh UvcCameraPlugin to a BinaryMessenger and an activity, sends calls on
 * uvc_android_flutter/methods, and checks the replies and the controller's fields. Replies arrive
 * asynchronously, so every call waits until its Reply is done, advancing the main looper and
 * sleeping for the background threads. Camera pictures are red on the left and blue on the right,
 * so two pixel samples reveal orientation and mirroring.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PluginHostTest.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;

import com.herohan.uvcapp.CameraHelper;
import com.herohan.uvcapp.StandInCameras;
import com.serenegiant.usb.Size;

import example.HostEngine;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera jobs through the plugin's method channel, with stand-in cameras on the USB bus. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own messenger and plugin.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();
    private UvcCameraPlugin plugin;
    /**
     * The camera plugged in attach, which a test can change before starting, for example to refuse
     * USB permission.
     */
    private StandInCameras.Camera camera;

    /** One method call's answer. */
    static final class Reply implements MethodChannel.Result {
        /**
         * done is the flag that call waits for before returning the reply.
         */
        boolean done;
        Object value;
        String code;

        @Override
        public void error(String code, String message, Object details) {
            this.code = code;
            // Error details go into value so a test can read them, such as the supported list of a
            // refused size.
            this.value = details;
            this.done = true;
        }

        @Override
        public void notImplemented() {
            // notImplemented is stored as a code so assertError can match it like any other error.
            this.code = "notImplemented";
            this.done = true;
        }

        @Override
        public void success(Object value) {
            this.value = value;
            this.done = true;
        }
    }

    /** What the cameras see: red on the left half, blue on the right. */
    private static Bitmap picture() {
        // The picture is 160 x 120 with the split at x = 80, so any scaled copy keeps the left
        // half red and the right half blue.
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                picture.setPixel(x, y, x < 80 ? Color.RED : Color.BLUE);
            }
        }
        return picture;
    }

    private static StandInCameras.Camera plug(String name, int vendorId, int productId, Size... modes) {
        StandInCameras.Camera camera = new StandInCameras.Camera(name, vendorId, productId, null, Arrays.asList(modes));
        camera.picture = picture();
        // plug registers the camera and returns its UsbDevice, and onBus adds that device so
        // UsbManager lists it.
        onBus(StandInCameras.plug(camera));
        return camera;
    }

    private static UsbDevice onBus(UsbDevice device) {
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The second argument is the shadow's hasPermission flag, set to false here.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, false);
        return device;
    }

    private static Size mode(int type, int width, int height, Integer... fps) {
        // The first rate is passed on its own as well as inside the full list; an empty fps array
        // throws ArrayIndexOutOfBoundsException.
        return new Size(type, width, height, fps[0], Arrays.asList(fps));
    }

    @Before
    public void attach() {
        StandInCameras.reset();
        Application application = RuntimeEnvironment.getApplication();
        // The CAMERA runtime permission is granted up front, so only the USB permission can hold a
        // test back.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        // The default camera has four modes: type 7 at 640 x 480, 1280 x 720 and 1920 x 1080, and
        // type 5 at 640 x 480 with only 15 fps. The assertions treat type 7 as MJPEG and type 5 as
        // YUYV.
        camera = plug("HD USB Camera", 3141, 25446, mode(7, 640, 480, 30, 15), mode(7, 1280, 720, 30, 15), mode(7, 1920, 1080, 30), mode(5, 640, 480, 15));
        plugin = new UvcCameraPlugin();
        // The plugin is attached to the engine before the activity, the same order Flutter uses.
        plugin.onAttachedToEngine(new FlutterPluginBinding(application, messenger, new PlatformViewRegistry()));
        // The activity is built and taken through its setup lifecycle before it is bound.
        plugin.onAttachedToActivity(new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    /** Lets time pass for the main looper and, as much, for the camera and encoder threads, which finish what is due. */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than being swallowed, so a broken wait is never
            // mistaken for a pass.
            throw new AssertionError(e);
        }
        HostEngine.awaitBackgroundLoopers();
    }

    private static void await(String what, BooleanSupplier condition) {
        // The loop takes at most 400 steps of 10 ms, about four seconds of looper time plus the
        // sleeps, and it stops as soon as the condition holds.
        for (int step = 0; step < 400 && !condition.getAsBoolean(); step++) {
            pass(10);
        }
        // The condition is checked once more at the end, so it still passes if it turns true on
        // the last step; what names the failure.
        assertTrue(what, condition.getAsBoolean());
    }

    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        // The answer comes back through Reply, possibly on a later looper turn, so the call waits
        // on reply.done rather than reading it at once.
        messenger.send("uvc_android_flutter/methods", new MethodCall(method, arguments), reply);
        await(method + " answered", () -> reply.done);
        return reply;
    }

    private Map success(String method, Object arguments) {
        Reply reply = call(method, arguments);
        // The error code appears in the failure message. value is cast to Map, so methods that
        // answer a List go through call instead.
        assertNull(method + " failed with " + reply.code, reply.code);
        return (Map) reply.value;
    }

    private void assertError(String code, String method, Object arguments) {
        // Only the code is compared; the details are ignored.
        assertEquals(code, call(method, arguments).code);
    }

    private Map startPreview(Object arguments) {
        call("start", arguments);
        // Both previewing and surfaceAdded must hold, so a preview that has no attached surface
        // keeps the wait going.
        await("previewing", () -> plugin.controller.previewing && plugin.controller.surfaceAdded);
        // the camera draws into the surface with its next frame
        pass(100);
        // The state is read after that pass so that it reflects the running preview.
        return success("getState", null);
    }

    private static Map previewSize(Map state) {
        return (Map) state.get("previewSize");
    }

    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Bitmap saved(Map answer) throws Exception {
        String label = (String) answer.get("label");
        // The display label must sit under Pictures/TakePhoto with a USB_ prefix and a .jpg
        // ending; the label itself is the failure message.
        assertTrue(label, label.startsWith("Pictures/TakePhoto/USB_") && label.endsWith(".jpg"));
        // The image is read back through the content URI in the answer, so the test checks the
        // stored bytes and not just the label.
        try (InputStream stream = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse((String) answer.get("uri")))) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    private static void assertRedThenBlue(Bitmap bitmap, boolean mirrored) {
        // The samples sit at one eighth and seven eighths across the middle row, far from the
        // split, so scaling and JPEG blur near the boundary cannot change the result.
        int left = bitmap.getPixel(bitmap.getWidth() / 8, bitmap.getHeight() / 2);
        int right = bitmap.getPixel(bitmap.getWidth() * 7 / 8, bitmap.getHeight() / 2);
        // The thresholds 200 and 60 leave room for compression error. mirrored swaps which side
        // must be blue; for example, a mirrored frame 100 pixels wide has blue at x = 12.
        assertTrue(Integer.toHexString(left), mirrored ? Color.blue(left) > 200 && Color.red(left) < 60 : Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Integer.toHexString(right), mirrored ? Color.red(right) > 200 && Color.blue(right) < 60 : Color.blue(right) > 200 && Color.red(right) < 60);
    }

    @Test
    public void listCamerasLeavesOutTouchscreensAndExcludedDevices() {
        // A non-camera USB device, a camera named as a touch screen panel, and one with vendor
        // 8183 and product 19 are added; only the default camera may be listed.
        onBus(StandInCameras.plugOther("USB Touchscreen", 1003, 33280));
        plug("Touch Screen Panel", 1004, 1, mode(7, 640, 480, 30));
        plug("Excluded Camera", 8183, 19, mode(7, 640, 480, 30));
        call("start", null);
        List cameras = (List) call("listCameras", null).value;
        assertEquals(1, cameras.size());
        Map camera = (Map) cameras.get(0);
        assertEquals(1002, camera.get("deviceId"));
        // The label joins the name with the vendor and product ids, in decimal, separated by
        // middle dots.
        assertEquals("HD USB Camera · VID 3141 · PID 25446", camera.get("label"));
    }

    @Test
    public void startOpensTheCameraModeThenThePreferredSizeAndTransform() {
        Map state = startPreview(null);
        assertEquals("previewing", state.get("status"));
        assertEquals(true, state.get("cameraReady"));
        assertEquals(1002, ((Map) state.get("device")).get("deviceId"));
        assertEquals(640, previewSize(state).get("width"));

        // A second start while the preview runs applies a new preferred size and transform.
        startPreview(map("preferredSize", map("width", 1280, "height", 720), "previewTransform", map("rotationDegrees", 180, "flipped", true)));
        state = success("getState", null);
        assertEquals(720, previewSize(state).get("height"));
        // mirrored comes back false although it was never sent, because a missing flag parses as
        // false.
        assertEquals(map("rotationDegrees", 180, "mirrored", false, "flipped", true), state.get("previewTransform"));
        // 45 degrees is not a quarter turn, so the transform parses to null and start answers
        // bad_args.
        assertError("bad_args", "start", map("previewTransform", map("rotationDegrees", 45)));
    }

    @Test
    public void previewSizesMatchExactlyThenByFallbackOrder() {
        startPreview(null);
        List sizes = (List) call("listPreviewSizes", null).value;
        // Sizes are listed widest first, and both 640 x 480 modes appear, one for each frame type.
        assertEquals(Arrays.asList(1920, 1280, 640, 640), Arrays.asList(((Map) sizes.get(0)).get("width"), ((Map) sizes.get(1)).get("width"), ((Map) sizes.get(2)).get("width"), ((Map) sizes.get(3)).get("width")));
        // Of the two 640 entries, the first one listed is MJPEG.
        assertEquals("MJPEG", ((Map) sizes.get(2)).get("format"));

        // An exact width and height with fps 15 matches the 1280 x 720 mode, which offers 15 as
        // well as 30.
        call("selectPreviewSize", map("width", 1280, "height", 720, "fps", 15));
        Map size = previewSize(success("getState", null));
        assertEquals(Arrays.asList(1280, 720), Arrays.asList(size.get("width"), size.get("height")));

        // 800 x 600 matches no mode and fallback is off, so the reply is an error whose details
        // carry all four supported modes.
        Reply refused = call("selectPreviewSize", map("width", 800, "height", 600));
        assertEquals("resolution_not_supported", refused.code);
        assertEquals(4, ((List) ((Map) refused.value).get("supported")).size());

        // Nearest aspect ratio first, then area, then frame rate, then frame type
        Object[][] fallbacks = {{1000, 560, "MJPEG", 30, 1280, 7}, {1024, 768, "YUYV", 15, 640, 5}, {320, 240, "YUYV", 30, 640, 7}};
        for (Object[] fallback : fallbacks) {
            // Each row is width, height, format, fps, expected width, expected type. 1000 x 560
            // (about 1.79) shares its nearest ratio with 1280 x 720 and 1920 x 1080, and 1280 wins
            // on area. For 1024 x 768 at 15, both 640 modes offer 15, so YUYV picks type 5. For
            // 320 x 240 at 30, only type 7 offers 30, so it wins over the requested YUYV.
            call("selectPreviewSize", map("width", fallback[0], "height", fallback[1], "format", fallback[2], "fps", fallback[3], "fallbackToNearest", true));
            size = previewSize(success("getState", null));
            assertEquals(Arrays.toString(fallback), Arrays.asList(fallback[4], fallback[5]), Arrays.asList(size.get("width"), size.get("type")));
        }
        // Same width and height at another frame type wins before any fallback
        call("selectPreviewSize", map("width", 1920, "height", 1080, "format", "YUYV"));
        assertEquals(7, previewSize(success("getState", null)).get("type"));
    }

    @Test
    public void aSwitchThatCannotRestartThePreviewGoesBackToTheLastSize() {
        /** A camera that takes 1920 x 1080 but cannot stream it. */
        final class Failing extends CameraHelper {
            boolean streaming;

            @Override
            public synchronized void startPreview() {
                // Only 1920-wide starts throw, so the switch to 1920 fails while the 640 before it
                // and the 1280 after it start normally.
                if (getPreviewSize().width == 1920) {
                    throw new IllegalStateException("not enough USB bandwidth");
                }
                super.startPreview();
                // streaming is set only after super.startPreview returns, so it reports a preview
                // that actually started.
                streaming = true;
            }

            @Override
            public synchronized void stopPreview() {
                super.stopPreview();
                streaming = false;
            }
        }
        Failing failing = new Failing();
        UvcCameraController controller = plugin.controller;
        call("start", null);
        // The controller's own helper is released and replaced, and the state callback is
        // reattached, so camera events reach the controller through the failing helper.
        controller.cameraHelper.release();
        controller.cameraHelper = failing;
        failing.setStateCallback(controller.cameraStateListener);
        await("previewing", () -> controller.previewing && failing.streaming);

        // The failed switch answers switch_resolution_failed yet leaves the preview running at
        // 640, the last size that worked.
        assertError("switch_resolution_failed", "selectPreviewSize", map("width", 1920, "height", 1080));
        Map state = success("getState", null);
        assertEquals(Arrays.asList("previewing", true, 640), Arrays.asList(state.get("status"), state.get("cameraReady"), previewSize(state).get("width")));
        assertEquals(640, controller.lastPreviewSize.width);
        // streaming still true shows that a preview is running on the helper after the failure.
        assertTrue(failing.streaming);
        // A later switch to a size the helper accepts still succeeds.
        call("selectPreviewSize", map("width", 1280, "height", 720));
        assertEquals(1280, previewSize(success("getState", null)).get("width"));
    }

    @Test
    public void selectCameraSwitchesToTheChosenDevice() {
        // A second camera with a single 320 x 240 mode; since it is plugged after the default
        // camera, the test expects it as device 1003.
        plug("Second Camera", 1111, 2222, mode(7, 320, 240, 30));
        startPreview(null);
        call("selectCamera", map("deviceId", 1003));
        // Integer.equals tolerates a null deviceId while the switch is under way.
        await("second camera previewing", () -> Integer.valueOf(1003).equals(plugin.controller.deviceId) && plugin.controller.previewing);
        assertEquals(320, previewSize(success("getState", null)).get("width"));
    }

    @Test
    public void aRefusedUsbPermissionIsReported() {
        // The default camera refuses USB permission, so start must end in the
        // usb_permission_denied status with no preview and no device kept.
        camera.denyPermission = true;
        call("start", null);
        await("refusal reported", () -> "usb_permission_denied".equals(plugin.controller.status));
        assertFalse(plugin.controller.previewing);
        assertNull(plugin.controller.device);
    }

    @Test
    public void stopReleaseAndReconnect() {
        startPreview(null);
        // stop reports disconnected and clears the device, after which control calls answer
        // camera_not_ready.
        call("stop", null);
        Map state = success("getState", null);
        assertEquals("disconnected", state.get("status"));
        assertEquals(false, state.get("cameraReady"));
        assertNull(state.get("device"));
        assertError("camera_not_ready", "getCameraControl", map("key", "brightness"));

        // reconnect brings the preview back without a new start call.
        call("reconnect", null);
        await("previewing again", () -> plugin.controller.previewing);
        call("release", null);
        // After release, getState still answers, with no device.
        assertNull(success("getState", null).get("device"));
    }

    @Test
    public void cameraControlsAreReadWrittenClampedAndReset() {
        startPreview(null);
        List supported = (List) call("listCameraControls", null).value;
        List all = (List) call("listCameraControls", map("supportedOnly", false)).value;
        // With supportedOnly false, every entry of UvcCameraController.controls is listed; the
        // default list is shorter, so this camera lacks some controls.
        assertEquals(UvcCameraController.controls.size(), all.size());
        assertTrue(supported.size() < all.size());

        Map brightness = success("getCameraControl", map("key", "brightness"));
        assertEquals(Arrays.asList(true, 0, -64, 64, 0), Arrays.asList(brightness.get("supported"), brightness.get("value"), brightness.get("min"), brightness.get("max"), brightness.get("defaultValue")));
        // Writes are clamped and coerced: 500 becomes the maximum 64, the string "-12" is parsed,
        // and 2.9 is truncated to 2 for contrast.
        assertEquals(64, success("setCameraControl", map("key", "brightness", "value", 500)).get("value"));
        assertEquals(-12, success("setCameraControl", map("key", "brightness", "value", "-12")).get("value"));
        assertEquals(2, success("setCameraControl", map("key", "contrast", "value", 2.9)).get("value"));
        // Reset writes the default back and answers it.
        assertEquals(0, success("resetCameraControl", map("key", "brightness")).get("value"));

        Map focusAuto = success("setCameraControl", map("key", "focusAuto", "value", "off"));
        // Boolean controls accept "off" as false and report the wire name "boolean"; focusAuto
        // defaults to true.
        assertEquals(Arrays.asList("boolean", false, true), Arrays.asList(focusAuto.get("valueType"), focusAuto.get("value"), focusAuto.get("defaultValue")));
        assertEquals(true, success("resetCameraControl", map("key", "focusAuto")).get("value"));

        Map privacy = success("getCameraControl", map("key", "privacy"));
        // privacy is listed but unsupported on this camera, so reading it answers a null value and
        // writing it fails with control_not_supported.
        assertEquals(false, privacy.get("supported"));
        assertNull(privacy.get("value"));
        assertError("control_not_supported", "setCameraControl", map("key", "privacy", "value", true));
        // Values that parse as neither number nor boolean, and unknown keys, answer bad_args.
        assertError("bad_args", "setCameraControl", map("key", "brightness", "value", "bright"));
        assertError("bad_args", "setCameraControl", map("key", "focusAuto", "value", "maybe"));
        assertError("bad_args", "getCameraControl", map("key", "loudness"));
    }

    @Test
    public void capturePreviewFrameEncodesWhatTheCameraSees() {
        // Before any preview there is no frame to capture.
        assertError("camera_not_ready", "capturePreviewFrame", null);
        startPreview(null);
        Map own = success("capturePreviewFrame", null);
        Bitmap ownFrame = decode((byte[]) own.get("bytes"));
        // Without options the frame is the preview's own 640 x 480, encoded as JPEG.
        assertEquals(Arrays.asList(640, 480, "jpeg"), Arrays.asList(ownFrame.getWidth(), ownFrame.getHeight(), own.get("format")));
        assertRedThenBlue(ownFrame, false);
        Map png = success("capturePreviewFrame", map("width", 320, "format", "png"));
        // A width of 320 alone keeps the 4:3 ratio, which gives a height of 240.
        assertEquals(Arrays.asList(320, 240, "png"), Arrays.asList(png.get("width"), png.get("height"), png.get("format")));
        assertRedThenBlue(decode((byte[]) png.get("bytes")), false);

        call("setPreviewTransform", map("mirrored", true));
        // Giving both width and height forces 100 x 50 even though that is not 4:3.
        Map jpeg = success("capturePreviewFrame", map("width", 100, "height", 50));
        Bitmap frame = decode((byte[]) jpeg.get("bytes"));
        assertEquals(Arrays.asList(100, 50, "jpeg"), Arrays.asList(frame.getWidth(), frame.getHeight(), jpeg.get("format")));
        // The mirrored transform set before the capture applies to captured frames, so blue is now
        // on the left.
        assertRedThenBlue(frame, true);
    }

    @Test
    public void takePhotoSavesTheFrameThroughMediaStore() throws Exception {
        assertError("camera_not_ready", "takePhoto", null);
        startPreview(null);
        Map answer = success("takePhoto", null);
        Bitmap photo = saved(answer);
        assertEquals(Arrays.asList(640, 480), Arrays.asList(photo.getWidth(), photo.getHeight()));
        assertRedThenBlue(photo, false);
        assertFalse(plugin.controller.isCapturing);
        assertEquals("saved", plugin.controller.status);

        // The photo is stored under the name its capture output was given, and labelled with it.
        CaptureOutput output = plugin.controller.buildCaptureOutput();
        Reply reply = new Reply();
        // takePicture is called directly on the camera helper, with an ImageSaveCallback that
        // reports into a Reply.
        plugin.controller.cameraHelper.takePicture(output.outputOptions, new ImageSaveCallback(output, plugin.controller, reply));
        await("photo saved", () -> reply.done);
        assertEquals(output.label, ((Map) reply.value).get("label"));
        Uri uri = Uri.parse((String) ((Map) reply.value).get("uri"));
        // The MediaStore row behind the URI is queried for its _display_name, which must equal the
        // capture callback's file name.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(output.callback.fileName, cursor.getString(0));
        }
    }

    @Test
    public void saveRawFrameAsPhotoEncodesNv21WithAndWithoutATransform() throws Exception {
        // 64 x 48 NV21: dark on the left half, bright on the right, no colour
        byte[] nv21 = new byte[64 * 48 * 3 / 2 + 10];
        for (int index = 0; index < nv21.length; index++) {
            // Bytes past 64 x 48 form the chroma plane at the neutral value 128. Since index % 64
            // is the column, luma is 16 in columns 0 to 31 and 235 in columns 32 to 63. The array
            // has 10 spare bytes beyond the NV21 size of 4608.
            nv21[index] = (byte) (index >= 64 * 48 ? 128 : index % 64 < 32 ? 16 : 235);
        }
        Bitmap plain = saved(success("saveRawFrameAsPhoto", map("bytes", nv21, "width", 64, "height", 48)));
        assertEquals(Arrays.asList(64, 48), Arrays.asList(plain.getWidth(), plain.getHeight()));
        // Red below 40 on the left and above 215 on the right matches video-range luma of 16 and
        // 235 with no colour.
        assertTrue(Color.red(plain.getPixel(4, 24)) < 40 && Color.red(plain.getPixel(60, 24)) > 215);

        Bitmap turned = saved(success("saveRawFrameAsPhoto", map("bytes", nv21, "width", 64, "height", 48, "transform", map("rotationDegrees", 90))));
        // A 90 degree rotation swaps the width and height to 48 x 64.
        assertEquals(Arrays.asList(48, 64), Arrays.asList(turned.getWidth(), turned.getHeight()));
        // A quarter turn clockwise puts the left half on top
        assertTrue(Color.red(turned.getPixel(24, 4)) < 40 && Color.red(turned.getPixel(24, 60)) > 215);
    }

    @Test
    public void setPreviewTransformAnswersTheState() {
        Map state = success("setPreviewTransform", map("rotationDegrees", 270, "mirrored", true));
        // The reply carries the whole state, with flipped filled in as false.
        assertEquals(map("rotationDegrees", 270, "mirrored", true, "flipped", false), state.get("previewTransform"));
        // A refused transform leaves the earlier one in place, as the asserts on 270 that follow
        // show.
        assertError("bad_args", "setPreviewTransform", map("rotationDegrees", 45));
        assertNotNull(plugin.controller.previewTransform);
        assertEquals(270, plugin.controller.previewTransform.rotationDegrees);
    }
}

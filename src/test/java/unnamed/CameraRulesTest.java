/*
 * Checks camera rules that need no device. TransformParser reads a map into a PreviewTransform or
 * returns null. UvcCameraController's static helpers estimate frame bytes, build Size modes from
 * maps, match modes and read capture options. Each test passes hand-built maps and asserts the
 * result, with no shared state between calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.PluginHostTest.map;

import com.serenegiant.usb.Size;

import java.util.Arrays;

import org.junit.Test;

public class CameraRulesTest {
    @Test
    public void transformParsingAcceptsQuarterTurnsOnly() {
        PreviewTransform none = TransformParser.parse(map());
        assertEquals(0, none.rotationDegrees);
        assertFalse(none.mirrored || none.flipped || none.hasTransform());
        // A whole-number double such as 270.0 still counts as a quarter turn, while the string
        // "yes" is not taken as true and leaves flipped false.
        PreviewTransform turned = TransformParser.parse(map("rotationDegrees", 270.0, "mirrored", true, "flipped", "yes"));
        assertEquals(270, turned.rotationDegrees);
        assertTrue(turned.mirrored);
        assertFalse(turned.flipped);
        // Each of these is refused with null: 45 and 90.5 are not quarter turns, -90 and 360 lie
        // outside 0..270, and "90" is a string, not a number.
        for (Object rotation : new Object[]{45, -90, 360, 90.5, "90"}) {
            assertNull(String.valueOf(rotation), TransformParser.parse(map("rotationDegrees", rotation)));
        }
    }

    @Test
    public void frameByteCountsFollowThePixelFormat() {
        // 1920 x 1080 = 2073600 pixels, times 1.5 bytes for formats 3 and 1, 2 for 5, 3 for 7 and
        // 4 for 6; format 0 has no estimate at all.
        assertEquals(Integer.valueOf(3110400), UvcCameraController.estimateFrameBytes(3, 1920, 1080));
        assertEquals(Integer.valueOf(3110400), UvcCameraController.estimateFrameBytes(1, 1920, 1080));
        assertEquals(Integer.valueOf(4147200), UvcCameraController.estimateFrameBytes(5, 1920, 1080));
        assertEquals(Integer.valueOf(6220800), UvcCameraController.estimateFrameBytes(7, 1920, 1080));
        assertEquals(Integer.valueOf(8294400), UvcCameraController.estimateFrameBytes(6, 1920, 1080));
        assertNull(UvcCameraController.estimateFrameBytes(0, 1920, 1080));
        // 40000 x 40000 x 4 = 6400000000 exceeds int range, so the estimate saturates at the
        // maximum rather than wrapping.
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), UvcCameraController.estimateFrameBytes(6, 40000, 40000));
    }

    @Test
    public void sizeMapsGiveModesAndModesMatchOnAnyOfferedRate() {
        Size yuyv = UvcCameraController.sizeFromMap(map("width", 1280, "height", 720, "format", "yuyv"));
        assertEquals(5, yuyv.type);
        assertEquals(30, yuyv.fps);
        assertEquals(Arrays.asList(30), yuyv.fpsList);
        // Without a format the type is 7; fractions truncate (1280.7 to 1280, 7.5 to 7) and "x" is
        // dropped from the rate list.
        Size mjpeg = UvcCameraController.sizeFromMap(map("width", 1280.7, "height", 720, "fps", 15, "fpsList", Arrays.asList(15, "x", 7.5)));
        assertEquals(7, mjpeg.type);
        assertEquals(1280, mjpeg.width);
        assertEquals(Arrays.asList(15, 7), mjpeg.fpsList);
        assertNull(UvcCameraController.sizeFromMap(map("width", 0, "height", 720)));
        assertNull(UvcCameraController.sizeFromMap("1280x720"));

        Size offered = new Size(7, 1280, 720, 30, Arrays.asList(30, 15));
        // Modes match on type and size when the requested fps is anywhere in the offered list: 15
        // is in [30, 15], 20 is not.
        assertTrue(UvcCameraController.isSameMode(offered, new Size(7, 1280, 720, 15, Arrays.asList(15))));
        assertFalse(UvcCameraController.isSameMode(offered, new Size(7, 1280, 720, 20, Arrays.asList(20))));
        assertFalse(UvcCameraController.isSameMode(offered, new Size(5, 1280, 720, 30, Arrays.asList(30))));
    }

    @Test
    public void captureOptionsFallBackToDefaultsAndStayInRange() {
        CaptureOptions defaults = UvcCameraController.parseCaptureOptions(null, 640);
        assertEquals(Integer.valueOf(640), defaults.requestedWidth);
        assertNull(defaults.requestedHeight);
        assertEquals("jpeg", defaults.format);
        assertEquals(85, defaults.quality);
        assertEquals(5, defaults.fps);
        // Width -3 is dropped, "PNG" is lowercased, quality 500 clamps to 100 and fps 0 rises to
        // 1.
        CaptureOptions asked = UvcCameraController.parseCaptureOptions(map("width", -3, "height", 90, "format", "PNG", "quality", 500, "fps", 0), null);
        assertNull(asked.requestedWidth);
        assertEquals(Integer.valueOf(90), asked.requestedHeight);
        assertEquals("png", asked.format);
        assertEquals(100, asked.quality);
        assertEquals(1, asked.fps);
        assertEquals("jpeg", UvcCameraController.parseCaptureOptions(map("format", "gif"), null).format);
    }
}

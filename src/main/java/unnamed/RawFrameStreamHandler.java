/*
 * Streams raw camera frames to a Flutter listener. onListen parses the requested format and rate
 * into a FrameConfig and hands the sink to the controller. onCancel undoes this through
 * clearFrameCallback. Both need the plugin's controller to be set already.
 */
package unnamed;

import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.Map;

/**
 * Stream handler of uvc_android_flutter/raw_frames: while a listener is subscribed, the camera's
 * own frames go to it in the pixel format and at the most frames per second it asked for.
 */
public final class RawFrameStreamHandler implements EventChannel.StreamHandler {
    /** Pixel format names by code, as the frame map reports them. */
    public static final String[] formatNames = {"raw", "yuv", "nv12", "nv21", "rgb", "rgb565", "rgbx", "bgr"};

    /**
     * Read on each listen and cancel, because the controller may be set after this handler is
     * made.
     */
    public final UvcCameraPlugin plugin;

    public RawFrameStreamHandler(UvcCameraPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * "format" is a name from formatNames or its code, nv21 when absent or unknown; "maxFps"
     * defaults to 15 (onFrame keeps it within 1 to 30).
     */
    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        UvcCameraController controller = this.plugin.controller;
        if (controller == null) {
            // A missing controller throws UninitializedPropertyAccessException; the throw null
            // after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        // Arguments that are not a map count as empty, so every option takes its default.
        Map map = arguments instanceof Map ? (Map) arguments : EmptyMaps.INSTANCE;
        Object formatValue = map.get("format");
        // Code 3 is nv21 in formatNames.
        int pixelFormat = 3;
        if (formatValue instanceof Number) {
            int code = ((Number) formatValue).intValue();
            // An out-of-range number, such as 8 or -1, leaves nv21 in place.
            if (code >= 0 && code < formatNames.length) {
                pixelFormat = code;
            }
        } else if (formatValue instanceof String) {
            // Names are compared in lower case using Locale.US, so "NV12" selects code 2 on any
            // device locale.
            String name = ((String) formatValue).toLowerCase(Locale.US);
            for (int code = 0; code < formatNames.length; code++) {
                if (formatNames[code].equals(name)) {
                    pixelFormat = code;
                }
            }
        }
        Object fpsValue = map.get("maxFps");
        // A non-integer number is truncated by intValue; for example, 29.97 becomes 29.
        int maxFps = fpsValue instanceof Number ? ((Number) fpsValue).intValue() : 15;

        // The sink and config are in place before frameCallbackActive is set, so the callback
        // never sees the flag without them. Resetting lastFrameTime to 0 drops any timing left
        // from an earlier subscription.
        controller.frameListener = events;
        controller.frameConfig = new FrameConfig(pixelFormat, maxFps);
        controller.lastFrameTime = 0L;
        controller.frameCallbackActive = true;
        // Registers with the camera now if it is open; otherwise the camera registers it when it
        // opens.
        controller.updateFrameCallback();
    }

    @Override
    public final void onCancel(Object arguments) {
        UvcCameraController controller = this.plugin.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        controller.clearFrameCallback();
    }
}

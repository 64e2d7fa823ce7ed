package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.herohan.uvcapp.StandInCameras;

import example.HostEngine;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin in the host example's Flutter host: attach and detach, permission results, the checks before any camera work. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    private HostEngine host;

    @Before
    public void attach() {
        // Clears camera state left by an earlier test, so each test starts with no devices plugged
        // in.
        StandInCameras.reset();
        host = new HostEngine(false);
    }

    /**
     * Reads the arguments as key, value pairs; an odd count would run past the end of the array.
     */
    static Map<String, Object> map(Object... entries) {
        Map<String, Object> map = new HashMap<>();
        for (int index = 0; index < entries.length; index += 2) {
            map.put((String) entries[index], entries[index + 1]);
        }
        return map;
    }

    static Recorder call(HostEngine host, String method, Object arguments) {
        Recorder answer = new Recorder();
        // An answer can arrive later, for example after settle, and still land in the same
        // recorder.
        host.call(method, arguments, answer);
        return answer;
    }

    @Test
    public void aPermissionRequestIsAnsweredWithTheSystemsAnswer() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        host.messenger.send(HostEngine.PREFIX + "methods", new MethodCall("requestPermissions", null), first);
        host.messenger.send(HostEngine.PREFIX + "methods", new MethodCall("requestPermissions", null), second);
        // While the first request waits for the system, a second one is refused at once.
        assertEquals("[permission_in_progress]", second.errors.toString());
        // Another request's result is left to other listeners and answers nothing.
        assertFalse(host.binding.dispatchPermissionResult(1, new String[0], new int[0]));
        assertTrue(first.values.isEmpty());

        // Settling lets the system answer the first request, which is passed on as true; later
        // checks and requests then answer true from the grant.
        host.settle();
        assertEquals("[true]", first.values.toString());
        assertEquals("[true]", call(host, "hasPermissions", null).values.toString());
        assertEquals("[true]", call(host, "requestPermissions", null).values.toString());
    }

    @Test
    public void aDeniedPermissionIsAnsweredFalseAndKeepsTheCameraShut() {
        host.deny = true;
        assertEquals("[false]", call(host, "requestPermissions", null).values.toString());
        // Start and reconnect both check the permission first and stop before any camera helper is
        // made.
        assertEquals("[permission_denied]", call(host, "start", null).errors.toString());
        assertEquals("[permission_denied]", call(host, "reconnect", null).errors.toString());
        assertEquals(null, host.plugin.controller.cameraHelper);
    }

    @Test
    public void activityAndEngineDetachAndReattach() {
        host.plugin.onDetachedFromActivity();
        // Detaching from the activity also removes the permission listener.
        assertTrue(host.binding.permissionResultListeners.isEmpty());
        assertEquals("[no_activity]", call(host, "requestPermissions", null).errors.toString());
        host.plugin.onReattachedToActivityForConfigChanges(host.binding);
        assertEquals("[true]", call(host, "requestPermissions", null).values.toString());

        UvcCameraController first = host.plugin.controller;
        // Detaching from the engine removes every channel handler, so a call finds no handler and
        // comes back as not implemented.
        host.plugin.onDetachedFromEngine(host.engine);
        assertTrue(host.messenger.handlers.isEmpty());
        assertTrue(call(host, "getState", null).notImplemented);

        host.plugin.onAttachedToEngine(host.engine);
        // Reattaching makes a new controller and registers four handlers again, starting in the
        // idle state.
        assertNotSame(first, host.plugin.controller);
        assertEquals(4, host.messenger.handlers.size());
        assertEquals("idle", ((Map) call(host, "getState", null).values.get(0)).get("status"));
    }

    @Test
    public void callsThePluginRefusesAreAnsweredWithTheirCode() {
        assertTrue(call(host, "takeVideo", null).notImplemented);
        String[][] refused = {
            {"selectCamera", "bad_args"},
            {"setFilterMode", "bad_args"},
            {"saveRawFrameAsPhoto", "bad_args"},
        };
        for (String[] row : refused) {
            // An empty argument map makes each of these calls answer bad_args.
            assertEquals(row[0], "[" + row[1] + "]", call(host, row[0], map()).errors.toString());
        }
        // No camera is plugged in after the reset, so any device id is unknown.
        assertEquals("[device_not_found]", call(host, "selectCamera", map("deviceId", 7)).errors.toString());
        // An 8 by 8 NV21 frame takes 96 bytes: 64 for luma and 32 for chroma at half resolution.
        byte[] nv21 = new byte[8 * 8 * 3 / 2];
        Object[] badFrames = {
            map("bytes", nv21, "width", 8, "height", 0),
            map("bytes", nv21, "width", 8, "height", 8, "format", "yuyv"),
            map("bytes", new byte[10], "width", 8, "height", 8),
            map("bytes", nv21, "width", 8, "height", 8, "transform", "flip"),
        };
        for (Object frame : badFrames) {
            // Each frame breaks one rule: zero height, an unknown format, too few bytes, or an
            // unknown transform.
            assertEquals(frame.toString(), "[bad_args]", call(host, "saveRawFrameAsPhoto", frame).errors.toString());
        }
    }
}

/** Records what comes back through a method result or an event sink. */
final class Recorder implements MethodChannel.Result, EventChannel.EventSink {
    final List<Object> values = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    boolean notImplemented;

    /**
     * Synchronized so the lists can be filled from a thread other than the one that reads them.
     */
    @Override
    public synchronized void success(Object value) {
        values.add(value);
    }

    @Override
    public synchronized void error(String code, String message, Object details) {
        // Only the code is kept, because the tests compare codes and not messages.
        errors.add(code);
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
    }
}

/*
 * Parses the options from a system property, plugs in the cameras, builds a HostEngine, then
 * handles stdin line by line until end of input, settling after every line and closing the host at
 * the end. The key present picks the command: a method call answered through a Reply, listen and
 * cancel handled with a Sink per channel, wait to advance time, or screen to draw the window to a
 * PNG. toJava and toJson convert between JSON and the plugin's values, passing byte arrays through
 * files.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host example's session under Robolectric: plugs the stand-in cameras in, starts the host
 * (HostEngine), then reads one JSON command a line from stdin and prints one JSON object a line
 * for every reply and event. Run by HostMain; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h480dp")
public class HostSession {
    /**
     * System.out is captured when the session is built, and every printed line goes through it.
     */
    private final PrintStream out = System.out;
    private final Map<String, String> options = new HashMap<>();
    /**
     * Holds the current sink per channel name as given in the command; a sink that is replaced or
     * cancelled is marked inactive, so its late events are dropped.
     */
    private final Map<String, Sink> sinks = new HashMap<>();
    private File outDir;
    /**
     * Numbers the byte-array files in outDir: bytes-1, bytes-2 and so on.
     */
    private int fileCount;
    private HostEngine host;

    @Test
    public void run() throws Exception {
        // Only "--key=value" arguments are kept, and eq > 2 needs a non-empty key, so "--=x" and
        // arguments without "=" are ignored; "--deny=true" stores deny as "true".
        for (String arg : System.getProperty("uvc.host.args", "").split("\n")) {
            int eq = arg.indexOf('=');
            if (arg.startsWith("--") && eq > 2) {
                options.put(arg.substring(2, eq), arg.substring(eq + 1));
            }
        }
        outDir = new File(options.getOrDefault("out", "host-out"));
        // parseBoolean returns false for a missing option, so permissions are granted unless deny
        // is "true", in any letter case.
        boolean deny = Boolean.parseBoolean(options.get("deny"));
        String cameras = options.get("cameras");
        if (cameras != null && !cameras.isEmpty()) {
            File file = new File(cameras);
            // Relative picture paths resolve against the cameras file's own directory, not the
            // working directory.
            HostCameras.plugIn(new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)),
                    file.getAbsoluteFile().getParentFile(), deny);
        }
        host = new HostEngine(deny);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // A bad line is reported on stderr and the session keeps reading.
            try {
                command(new JSONObject(line));
            } catch (JSONException | IOException | RuntimeException error) {
                System.err.println("host: " + line + ": " + error);
            }
            // settle runs after every line, even a failed one, so the work a command queued is
            // done before the next line is read.
            host.settle();
        }
        host.close();
        out.flush();
    }

    private void command(JSONObject command) throws JSONException, IOException {
        BinaryMessenger messenger = host.messenger;
        if (command.has("method")) {
            String method = command.getString("method");
            // The Reply holds the method name so the printed line says which call it answers;
            // replies appear in whatever order the plugin answers.
            messenger.send(HostEngine.PREFIX + "methods", new MethodCall(method, toJava(command.opt("arguments"))), new Reply(method));
        } else if (command.has("listen")) {
            String channel = command.getString("listen");
            Sink sink = new Sink(channel);
            // A second listen on the same channel deactivates the earlier sink, so only the newest
            // one prints.
            Sink previous = sinks.put(channel, sink);
            if (previous != null) {
                previous.active = false;
            }
            if (!messenger.listen(fullName(channel), toJava(command.opt("arguments")), sink)) {
                System.err.println("host: no stream handler on " + channel);
            }
        } else if (command.has("cancel")) {
            String channel = command.getString("cancel");
            Sink sink = sinks.remove(channel);
            if (sink != null) {
                sink.active = false;
            }
            // cancel is still sent when no sink was recorded for the channel.
            messenger.cancel(fullName(channel));
        } else if (command.has("wait")) {
            host.advance(command.getLong("wait"));
        } else if (command.has("screen")) {
            File file = new File(command.getString("screen"));
            View root = host.activity.getWindow().getDecorView();
            // Math.max(1, ...) keeps the bitmap size valid when the decor view reports a zero
            // size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // mkdirs creates missing parent directories; only a root path has no parent.
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            print(new JSONObject().put("screen", file.getPath()).put("width", bitmap.getWidth()).put("height", bitmap.getHeight()));
        } else {
            System.err.println("host: unknown command " + command);
        }
    }

    private static String fullName(String channel) {
        // Names that contain a slash are used as they are; others get the prefix, so "events"
        // becomes "uvc_android_flutter/events".
        return channel.contains("/") ? channel : HostEngine.PREFIX + channel;
    }

    /**
     * Synchronized so lines printed from more than one thread never run into each other.
     */
    private synchronized void print(JSONObject line) {
        // org.json escapes every "/" as "\/"; paths read better without it, and it is still JSON.
        out.println(line.toString().replace("\\/", "/"));
        out.flush();
    }

    /** JSON as the standard codec delivers it: maps, lists, Integer (Long when larger), Double, byte[] from {"$file": PATH}. */
    private Object toJava(Object value) throws IOException, JSONException {
        // Both Java null and JSONObject.NULL become null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Only an object whose single key is "$file" is read as file bytes; an object such as
            // {"$file": "a", "x": 1} stays a map.
            if (object.length() == 1 && object.has("$file")) {
                return Files.readAllBytes(new File(object.getString("$file")).toPath());
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                list.add(toJava(array.get(index)));
            }
            return list;
        }
        // Integers in int range become Integer: a Long 5 becomes Integer 5, while 3000000000 stays
        // a Long.
        if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        return value;
    }

    /** A value that came back, as JSON; a byte array is written to a file and named with its length. */
    private synchronized Object toJson(Object value) throws JSONException {
        // Synchronized on the session like print, so two conversions never take the same
        // fileCount.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                object.put(String.valueOf(pair.getKey()), toJson(pair.getValue()));
            }
            return object;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object element : (Iterable) value) {
                array.put(toJson(element));
            }
            return array;
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            // The leading bytes pick the extension: FF D8 gives .jpg, 0x89 followed by "PNG" gives
            // .png, and anything else gives .bin.
            String extension = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? ".jpg"
                    : bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? ".png" : ".bin";
            outDir.mkdirs();
            File file = new File(outDir, "bytes-" + (++fileCount) + extension);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(bytes);
            } catch (IOException error) {
                // A write failure becomes a JSONException, so callers report it on stderr like any
                // other conversion error.
                throw new JSONException(error.toString());
            }
            return new JSONObject().put("$file", file.getPath()).put("length", bytes.length);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            // JSON has no NaN or infinity and org.json refuses them, so such values are sent as
            // strings such as "NaN".
            if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
                return value.toString();
            }
            return value;
        }
        // Any other type is sent as its toString.
        return String.valueOf(value);
    }

    private JSONObject errorJson(String code, String message, Object details) throws JSONException {
        // A null message becomes JSON null; details go through toJson, so byte arrays in details
        // are written to files too.
        return new JSONObject().put("code", code).put("message", message == null ? JSONObject.NULL : message).put("details", toJson(details));
    }

    /** The engine's reply to one method call; a call is answered once. */
    private final class Reply implements MethodChannel.Result {
        private final String method;
        /**
         * Read and set only while holding the session lock.
         */
        private boolean answered;

        Reply(String method) {
            this.method = method;
        }

        private void answer(String key, Object value) {
            // The session lock covers both the check and the print, so a second answer from
            // another thread is reported instead of printed.
            synchronized (HostSession.this) {
                if (answered) {
                    System.err.println("host: " + method + " answered twice: " + key + " " + value);
                    return;
                }
                answered = true;
                try {
                    print(new JSONObject().put("reply", method).put(key, value));
                } catch (JSONException error) {
                    System.err.println("host: " + error);
                }
            }
        }

        @Override
        public void error(String code, String message, Object details) {
            try {
                answer("error", errorJson(code, message, details));
            } catch (JSONException error) {
                System.err.println("host: " + error);
            }
        }

        @Override
        public void notImplemented() {
            answer("notImplemented", true);
        }

        @Override
        public void success(Object value) {
            try {
                // The value is converted before answer runs, so if conversion fails the call stays
                // unanswered and a later answer can still print.
                answer("success", toJson(value));
            } catch (JSONException error) {
                System.err.println("host: " + error);
            }
        }
    }

    /** The engine's event sink of one listen; events after its cancel are dropped. */
    private final class Sink implements EventChannel.EventSink {
        private final String channel;
        /**
         * Volatile because command clears it on the session thread while events may arrive on
         * other threads.
         */
        volatile boolean active = true;

        Sink(String channel) {
            this.channel = channel;
        }

        @Override
        public void success(Object event) {
            if (!active) {
                return;
            }
            try {
                print(new JSONObject().put("event", channel).put("data", toJson(event)));
            } catch (JSONException error) {
                System.err.println("host: " + error);
            }
        }

        @Override
        public void error(String code, String message, Object details) {
            if (!active) {
                return;
            }
            try {
                print(new JSONObject().put("event", channel).put("error", errorJson(code, message, details)));
            } catch (JSONException error) {
                System.err.println("host: " + error);
            }
        }
    }
}

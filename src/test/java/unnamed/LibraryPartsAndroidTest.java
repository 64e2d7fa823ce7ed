/*
 * Exercises library pieces that need Android classes under Robolectric. It covers sidecar version
 * parsing, parcel writing and reading for ParcelableResult, the accessibility contrast listener,
 * PluginCallbackAdapter's several roles, emoji loading, the ML model uploader's path to the
 * telemetry endpoint and the component factory. Static fields such as SidecarProvider.apiVersion
 * and EmojiSupport.instance are set within a test and reset in finally blocks, so later tests see
 * their defaults again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.window.sidecar.SidecarProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telemetry.TelemetryEndpoint;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsAndroidTest {
    @Test
    public void sidecarVersionIsParsedOrNull() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            SidecarProvider.apiVersion = "1.2.3-oem";
            // "1.2.3-oem" splits into three numbers and a pre-release label.
            SemanticVersion version = SidecarHelper.getSidecarVersion();
            assertEquals(List.of(1, 2, 3, "oem"), List.of(version.major, version.minor, version.patch, version.preRelease));
            // The provider is handed the application context, not the one passed in.
            SidecarProvider.Impl sidecar = (SidecarProvider.Impl) SidecarHelper.getSidecarInterface(new ContextWrapper(app));
            assertSame(app, sidecar.context);
            // An empty string, a non-numeric version and null all give no version.
            SidecarProvider.apiVersion = "";
            assertNull(SidecarHelper.getSidecarVersion());
            SidecarProvider.apiVersion = "one";
            assertNull(SidecarHelper.getSidecarVersion());
            SidecarProvider.apiVersion = null;
            assertNull(SidecarHelper.getSidecarVersion());
        } finally {
            SidecarProvider.apiVersion = "1.0.0";
        }
    }

    @Test
    public void resultParcelReadsBackWhatItWrote() {
        ParcelableResult result = new ParcelableResult();
        result.bundle = new Bundle();
        result.bundle.putString("account", "a@b");
        // The null in the middle must come back as null in its own slot, and the negative result
        // code must survive unchanged.
        result.items = new ParcelEntry[]{new ParcelEntry("one"), null, new ParcelEntry("three")};
        result.resultCode = -7;
        result.extra = new ParcelExtra("extra");
        ParcelableResult back = roundTrip(result);
        assertEquals("a@b", back.bundle.getString("account"));
        assertEquals(3, back.items.length);
        assertEquals("one", back.items[0].value);
        assertNull(back.items[1]);
        assertEquals("three", back.items[2].value);
        assertEquals(-7, back.resultCode);
        assertEquals("extra", back.extra.value);
    }

    @Test
    public void parcelHeadersCarryIdsAndLengths() {
        ParcelableResult result = new ParcelableResult();
        result.resultCode = 42;
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Null bundle, items and extra write no field: the outer header, its length, then field 3.
        assertEquals(16, parcel.dataSize());
        parcel.setDataPosition(0);
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        assertEquals(8, parcel.readInt());
        // A short field header holds the payload size in the high 16 bits and the field number in
        // the low 16: size 4, field 3.
        assertEquals((4 << 16) | 3, parcel.readInt());
        assertEquals(42, parcel.readInt());
        parcel.setDataPosition(0);
        ParcelableResult back = ParcelableResult.CREATOR.createFromParcel(parcel);
        assertEquals(42, back.resultCode);
        assertNull(back.bundle);
        assertNull(back.items);
        assertNull(back.extra);

        // A wrong object id, and a length past the end of the parcel, are refused.
        parcel.setDataPosition(0);
        // Overwrites only the first word, leaving the rest as written.
        parcel.writeInt(0xFFFF0000 | 20294);
        parcel.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> ParcelableResult.CREATOR.createFromParcel(parcel));
        parcel.setDataPosition(0);
        parcel.writeInt(0xFFFF0000 | 20293);
        // 9 claims one byte more than the 8 that follow the length word.
        parcel.writeInt(9);
        parcel.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> ParcelableResult.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        // A payload of 0xFFFF bytes or more takes the long form.
        Parcel big = Parcel.obtain();
        // 0xFFFF does not fit the high half, so the header carries 0xFFFF there with field 5 and
        // the size follows as its own int; 0xFFFE still fits the short form.
        ParcelWriter.writeFieldHeader(big, 5, 0xFFFF);
        ParcelWriter.writeFieldHeader(big, 6, 0xFFFE);
        big.setDataPosition(0);
        assertEquals(0xFFFF0005, big.readInt());
        assertEquals(0xFFFF, big.readInt());
        assertEquals(0xFFFE0006, big.readInt());
        big.recycle();
    }

    /**
     * Writes to a fresh Parcel, rewinds to the start and reads back through CREATOR, recycling the
     * parcel even if reading throws.
     */
    private static ParcelableResult roundTrip(ParcelableResult result) {
        Parcel parcel = Parcel.obtain();
        try {
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ParcelableResult.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void contrastChangeRefreshesTheAccessibilityFlags() {
        io.flutter.view.AccessibilityBridge bridge = new io.flutter.view.AccessibilityBridge();
        // One contrast change sends the accessibility flags exactly once.
        new FlutterContrastListener(bridge).onContrastChanged(0.5F);
        assertEquals(1, bridge.flagsSent);
    }

    @Test
    public void callbackAdapterMatchesViewsAndPassesReplies() throws Exception {
        View button = new Button(RuntimeEnvironment.getApplication());
        // A Button is a TextView, so it matches; an empty class list matches nothing.
        assertTrue(new PluginCallbackAdapter(new Class[]{ImageViewStandIn.class, TextView.class}).isInstanceOfAny(button));
        assertFalse(new PluginCallbackAdapter(new Class[0]).isInstanceOfAny(button));

        List<Object> received = new ArrayList<>();
        new PluginCallbackAdapter((ValueReceiver) received::add).sendResult("done");
        assertEquals("done", received.get(0));

        List<Boolean> replies = new ArrayList<>();
        // The outer adapter wraps a reply callback; only a boolean true under "handled" reports
        // true, while a string, a missing key or a null object all report false.
        ReplyListener listener = new PluginCallbackAdapter(new PluginCallbackAdapter((KeyEventReplyCallback) replies::add));
        listener.handleKeyEventReply(new JSONObject("{\"handled\":true}"));
        listener.handleKeyEventReply(new JSONObject("{\"handled\":\"no\"}"));
        listener.handleKeyEventReply(new JSONObject("{}"));
        listener.handleKeyEventReply(null);
        assertEquals(List.of(true, false, false, false), replies);
    }

    /** A type no button is. */
    private static final class ImageViewStandIn {
    }

    @Test
    public void emojiInitLoadsOnlyInModeTwoAndOnlyWhenSetUp() {
        EmojiSupport.instance = null;
        // With no EmojiSupport instance the task does nothing and does not throw.
        new EmojiInitTask(2).run();
        EmojiSupport support = new EmojiSupport();
        EmojiSupport.instance = support;
        try {
            // Neither the task built with an EmojiConfig nor NO_OP loads; only EmojiInitTask(2)
            // with an instance set does, and only once.
            new EmojiInitTask(new EmojiConfig(), 2).run();
            EmojiInitTask.NO_OP.run();
            assertEquals(0, support.loadCount);
            new EmojiInitTask(2).run();
            assertEquals(1, support.loadCount);
        } finally {
            EmojiSupport.instance = null;
        }
    }

    @Test
    public void uploaderQueuesTheSerializedRequestAndItReachesTheEndpoint() {
        List<Runnable> queued = new ArrayList<>();
        // The runner only collects tasks, so nothing runs until the test calls them and the queue
        // can be checked before anything is sent.
        TaskRunner runner = new TaskRunner(queued::add);
        ServiceRegistry registry = new ServiceRegistry(runner, () -> "app", () -> "user");
        HttpTransport transport = new HttpTransport(TransportDestination.DEFAULT);
        // Turns the payload's text into bytes and throws on null, which shows on which thread
        // serialization runs.
        Serializer serializer = payload -> {
            if (payload == null) {
                throw new IllegalArgumentException("nothing to send");
            }
            return payload.toString().getBytes();
        };
        // Requests from backend "ml" arrive at the endpoint under "cct/ml".
        MlModelUploader uploader = new MlModelUploader(new BackendInfo("ml", new byte[]{1}, null), transport, serializer, registry);
        UploadOptions options = new UploadOptions();
        uploader.enqueueUpload(new UploadRequest("model-stats", options));
        assertEquals(1, queued.size());
        UploadTask task = (UploadTask) queued.get(0);
        assertEquals("ml", task.backend.name);
        // The queued task carries the backend name and the very options object passed in.
        assertEquals(options, task.backend.options);
        assertEquals(0, sentTo("cct/ml").size());

        task.run();
        List<TelemetryEndpoint.Request> sent = sentTo("cct/ml");
        assertEquals(1, sent.size());
        assertEquals("model-stats", sent.get(0).text());
        // The request goes as it was built: its headers, app and user info and sdk beside the body.
        Map<String, Object> parts = sent.get(0).parts;
        assertEquals(Map.of(), parts.get("headers"));
        assertEquals("app", parts.get("appInfo"));
        assertEquals("user", parts.get("userInfo"));
        assertEquals("FIREBASE_ML_SDK", parts.get("sdk"));

        // The serializer runs on the caller's thread; a missing backend name queues nothing.
        assertThrows(IllegalArgumentException.class, () -> uploader.enqueueUpload(new UploadRequest(null, options)));
        // A backend with no name throws IllegalStateException before queueing, so the queue still
        // holds only the first task.
        MlModelUploader unnamed = new MlModelUploader(new BackendInfo(null, null, null), transport, serializer, registry);
        assertThrows(IllegalStateException.class, () -> unnamed.enqueueUpload(new UploadRequest("x", options)));
        assertEquals(1, queued.size());
    }

    /** The requests the endpoint got for destination (other tests' loggers may send meanwhile). */
    private static List<TelemetryEndpoint.Request> sentTo(String destination) {
        List<TelemetryEndpoint.Request> sent = new ArrayList<>();
        for (TelemetryEndpoint.Request request : TelemetryEndpoint.INSTANCE.received()) {
            if (request.destination.equals(destination)) {
                sent.add(request);
            }
        }
        return sent;
    }

    @Test
    public void componentFactoryMakesTheSecondAndThirdClientsFromTheSharedContext() {
        // The shared ComponentContext is initialized first; both clients below take their context
        // and ExecutorSource from it.
        ComponentContext components = ComponentContext.initialize(RuntimeEnvironment.getApplication());
        SecondaryClientOptions secondaryOptions = new SecondaryClientOptions();
        SecondaryClient secondary = (SecondaryClient) new ComponentFactory(1).get(secondaryOptions);
        assertEquals(components.getContext(), secondary.context);
        assertEquals(components.get(ExecutorSource.class), secondary.executors);
        // Kind 1 sets the transport hub up on its way.
        assertNotNull(TransportHub.getInstance());

        TertiaryClientOptions tertiaryOptions = new TertiaryClientOptions();
        // Kind 5 gives a TertiaryClient whose delegate carries the context and the options passed
        // in, beside the shared executors.
        TertiaryClient tertiary = (TertiaryClient) new ComponentFactory(5).get(tertiaryOptions);
        assertEquals(components.getContext(), tertiary.delegate.context);
        assertEquals(tertiaryOptions, tertiary.delegate.options);
        assertEquals(components.get(ExecutorSource.class), tertiary.executors);
    }
}

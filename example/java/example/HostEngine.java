/*
 * Builds the whole host in its constructor: a set-up HostActivity, a plugin binding over its own
 * messenger and view registry, the plugin attached first to the engine and then to the activity,
 * and the preview view made by the registered factory and placed in the activity's frame. After
 * that, time moves only through settle and advance. They idle the main looper, give the real
 * background threads time and answer any permission request made meanwhile. close undoes the
 * attachments.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import unnamed.UvcCameraPlugin;

/**
 * The Flutter host's part under Robolectric: an activity with a window, the real plugin attached to
 * a stand-in engine and to the activity, the preview platform view in the activity, and the
 * system's answer to permission requests (granted, unless deny).
 */
public final class HostEngine {
    /**
     * Channel and view-type names are this prefix plus a suffix, such as "methods" or "preview".
     */
    public static final String PREFIX = "uvc_android_flutter/";

    public final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry registry = new PlatformViewRegistry();
    public final UvcCameraPlugin plugin = new UvcCameraPlugin();
    public final FlutterPluginBinding engine;
    public final HostActivity activity;
    public final ActivityPluginBinding binding;
    public final PlatformView preview;
    public boolean deny;
    /**
     * Robolectric keeps returning the last request made, so the request last answered is
     * remembered to avoid answering it twice.
     */
    private ShadowActivity.PermissionsRequest answeredRequest;

    public HostEngine(boolean deny) {
        this.deny = deny;
        // setup() takes the activity through create, start and resume, so it has a window before
        // the preview is added.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        engine = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, registry);
        plugin.onAttachedToEngine(engine);
        binding = new ActivityPluginBinding(activity);
        // The binding is set before the plugin attaches, so any permission result dispatched from
        // then on reaches the plugin.
        activity.binding = binding;
        plugin.onAttachedToActivity(binding);
        // The factory is registered during onAttachedToEngine above, so this lookup must come
        // after it; the view gets id 0 and no arguments.
        preview = ((PlatformViewFactory) registry.viewFactories.get(PREFIX + "preview")).create(activity, 0, null);
        // -1 is MATCH_PARENT for both sides, so the preview fills the frame.
        activity.flutterView.addView(preview.getView(), new FrameLayout.LayoutParams(-1, -1));
        settle();
    }

    /** A method call on the plugin's method channel; what is due afterwards runs before it returns. */
    public void call(String method, Object arguments, MethodChannel.Result result) {
        messenger.send(PREFIX + "methods", new MethodCall(method, arguments), result);
        settle();
    }

    /** Runs what is due on the main looper, lets the background threads work, and answers permission requests. */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Three rounds let chained work get through: a request answered here, its result posted
        // back, and a background callback posting to main. Each round gives the background threads
        // 2 ms of real time, and the last idle runs what the final sleep produced.
        for (int round = 0; round < 3; round++) {
            main.idle();
            answerPermissionRequests();
            sleep(2L);
        }
        main.idle();
    }

    /**
     * Lets the time pass for the main looper and, in real time, for the background threads; each
     * step waits until the background loopers have done what was due by then, however slow they are.
     */
    public void advance(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps of 10 ms keep the main looper's clock and the real threads close together; for
        // example, advance(25) takes steps of 10, 10 and 5.
        for (long remaining = millis; remaining > 0; remaining -= 10L) {
            long step = Math.min(10L, remaining);
            main.idleFor(Duration.ofMillis(step));
            sleep(step);
            awaitBackgroundLoopers();
            answerPermissionRequests();
        }
        settle();
    }

    /** Waits until every background looper (the camera's frames, the encoder) has run what is due now. */
    public static void awaitBackgroundLoopers() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            CountDownLatch done = new CountDownLatch(1);
            // The main looper is skipped because this thread runs it through idle, so a task
            // posted there would not run while this thread waits. post returns false for a looper
            // that has quit. Each wait gives up quietly after 10 seconds.
            if (looper != Looper.getMainLooper() && new Handler(looper).post(done::countDown)) {
                try {
                    done.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException error) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The app closes: the activity goes, then the engine. */
    public void close() {
        // The activity is detached first, then the preview is disposed, then the engine detaches;
        // settle then runs whatever these left queued.
        plugin.onDetachedFromActivity();
        preview.dispose();
        plugin.onDetachedFromEngine(engine);
        settle();
    }

    /** A new runtime permission request is answered as the system would, after the call that made it. */
    private void answerPermissionRequests() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        String[] permissions = request.requestedPermissions;
        // deny is read each time a request is answered, so changing it affects only later
        // requests.
        if (deny) {
            shadowOf(activity.getApplication()).denyPermissions(permissions);
        } else {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        // Results are read back from the permission state just set, so each one is
        // PERMISSION_GRANTED or PERMISSION_DENIED.
        int[] results = new int[permissions.length];
        for (int index = 0; index < permissions.length; index++) {
            results[index] = activity.checkSelfPermission(permissions[index]);
        }
        // The result is posted rather than delivered at once, so the plugin sees it on a later
        // idle of the main looper, after the call that asked.
        new Handler(Looper.getMainLooper()).post(() -> activity.onRequestPermissionsResult(request.requestCode, permissions, results));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
        }
    }
}

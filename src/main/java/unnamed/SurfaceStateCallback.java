/*
 * Implements three jobs behind one class, switched on kind. Kind 3 creates a CancelToken and flags
 * it from cancel(). Kind 22 is the event-channel stream handler that starts and ends a
 * preview-frame capture session on the plugin's controller. Kind 23 tracks the preview view's
 * surface on a UvcCameraController. Every method throws UnmatchedBranchException on an instance of
 * another kind, so callers must use only the methods of the kind they built.
 */
package unnamed;

import android.view.Surface;

import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class for several small jobs, chosen by kind: 3 is a cancellation source (token, cancel),
 * 22 is the frame stream handler of uvc_android_flutter/frames, 23 is the preview view's surface
 * callback, which keeps the view's surface on the controller and attaches it to the camera.
 */
public final class SurfaceStateCallback implements EventChannel.StreamHandler {
    public final int kind;
    /**
     * Kind 22 casts this to UvcCameraPlugin and kind 23 casts it to UvcCameraController; kind 3
     * never reads it.
     */
    public final Object target;
    /** Kind 3: the token handed to cancellable work; cancel() cancels it. */
    public final Object token;

    public SurfaceStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // Only kind 3 gets a token; for every other kind the field stays null.
        this.token = kind == 3 ? new CancelToken() : null;
    }

    public SurfaceStateCallback(int kind) {
        // Suits kinds whose methods never read target, such as 3.
        this(kind, null);
    }

    /**
     * Kind 22: a listener wants encoded preview frames. A new capture session starts with the
     * options from the arguments and this sink, and the capture tick runs at once; it repeats at
     * the options' fps until the session is reset.
     */
    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        switch (this.kind) {
            case 22: {
                // The plugin's controller is a late-initialized property, so a call before it is
                // set fails with UninitializedPropertyAccessException instead of a plain
                // NullPointerException.
                UvcCameraController controller = ((UvcCameraPlugin) this.target).controller;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                // Frames of an earlier session are dropped once the generation moves on.
                controller.resetCaptureState();
                // A stream without a width gets 640 wide frames, with the height from the
                // preview's aspect ratio.
                controller.captureOptions = UvcCameraController.parseCaptureOptions(arguments, 640);
                // The options, the sink and the recording flag are all set before the tick is
                // posted, so the first tick already sees the new session.
                controller.pendingCapture = events;
                controller.recording = true;
                // Posting runs the tick as a later message on mainHandler's thread, not inside
                // onListen itself.
                controller.mainHandler.post(controller.openTimeout);
                return;
            }
            default:
                throw new UnmatchedBranchException();
        }
    }

    /** Kind 22: the listener cancelled; the capture session ends and its queued work is dropped. */
    @Override
    public final void onCancel(Object arguments) {
        switch (this.kind) {
            case 22: {
                UvcCameraController controller = ((UvcCameraPlugin) this.target).controller;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                // The same reset that opens each session in onListen is the whole teardown here.
                controller.resetCaptureState();
                return;
            }
            default:
                throw new UnmatchedBranchException();
        }
    }

    /** Kind 3: the work holding the token is asked to stop. */
    public final void cancel() {
        switch (this.kind) {
            // The flag is only set, never cleared; work holding the token must poll it, and a
            // repeated cancel() leaves it true.
            case 3:
                ((CancelToken) this.token).cancellationRequested = true;
                return;
            default:
                throw new UnmatchedBranchException();
        }
    }

    /** Kind 23: the preview view has a surface; it replaces the controller's surface and is attached. */
    public final void surfaceAvailable(Surface surface) {
        switch (this.kind) {
            case 23: {
                UvcCameraController controller = (UvcCameraController) this.target;
                // A different surface detaches the old one before being stored. The same surface
                // skips this block but is still attached again below, so a repeated report
                // reattaches it.
                if (controller.surface != surface) {
                    controller.detachSurface();
                    controller.surface = surface;
                }
                controller.attachSurface();
                return;
            }
            default:
                throw new UnmatchedBranchException();
        }
    }

    /** Kind 23: the preview view's surface is going away; it is detached if the controller still holds it. */
    public final void surfaceDestroyed(Surface surface) {
        switch (this.kind) {
            case 23: {
                UvcCameraController controller = (UvcCameraController) this.target;
                // A destroy report for a surface the controller no longer holds, such as one
                // already replaced in surfaceAvailable, is ignored so that the current surface
                // stays attached.
                if (controller.surface == surface) {
                    controller.detachSurface();
                    // With the field null, the next surfaceAvailable sees a different surface, so
                    // it calls detachSurface before storing the new one.
                    controller.surface = null;
                }
                return;
            }
            default:
                throw new UnmatchedBranchException();
        }
    }
}

/*
 * Dispatches run on kind over an untyped target. Kind 2 reschedules itself on the main handler,
 * which makes a repeating tick until its guard fails.
 */
package unnamed;

/**
 * One runnable class for timed ticks, chosen by kind: 2 is the controller's frame-capture tick of
 * the uvc_android_flutter/frames stream.
 */
public final class OpenTimeout implements Runnable {
    public final int kind;
    public final Object target;

    public OpenTimeout(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // While a frame stream listens, capture one preview frame for it with the stream's
                // options and session, then come back after 1000 / fps ms. resetCaptureState ends
                // the session and removes the pending tick.
                UvcCameraController controller = (UvcCameraController) this.target;
                CaptureOptions options = controller.captureOptions;
                // This is checked before the capture, so a tick that fires after recording stops
                // does nothing and does not reschedule, which ends the loop.
                if (!controller.recording || controller.pendingCapture == null) {
                    return;
                }
                new ImageProcessingTask(controller, new FrameCaptureFailedCallback(0, controller), options, controller.sessionGeneration, new FrameCapturedCallback(0, controller)).run();
                // At 30 fps the delay is 1000 / 30 = 33 ms by integer division. fps must be
                // positive, since 0 makes the division throw ArithmeticException.
                controller.mainHandler.postDelayed(this, 1000L / options.fps);
                return;
            }
            case 1:
                // The mask view's frame tick: captures and filters the next frame.
                CameraMaskView.processFrame((CameraMaskView) this.target);
                return;
            // Any kind other than 1 or 2 throws here.
            default:
                throw new UnmatchedBranchException();
        }
    }
}

/*
 * Delivers a captured frame to the receiver picked by kind: the controller's stream sink for kind
 * 0, a pending MethodResult for kind 1. A target of the wrong class for its kind fails with a
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Receives an encoded preview frame map. Kind 0 sends it to the frame stream's sink (the
 * controller's pendingCapture) while one listens; kind 1 answers a capturePreviewFrame call with it.
 */
public final class FrameCapturedCallback implements Function1 {
    public final int kind;
    public final Object target;

    public FrameCapturedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object frame) {
        switch (this.kind) {
            case 0: {
                // The sink is looked up on each call rather than captured, so a frame arriving
                // after listening stops is dropped; Success.INSTANCE is returned either way.
                CaptureCallback sink = ((UvcCameraController) this.target).pendingCapture;
                if (sink != null) {
                    sink.success(frame);
                }
                return Success.INSTANCE;
            }
            case 1:
                ((MethodResult) this.target).success(frame);
                return Success.INSTANCE;
            default:
                throw new UnmatchedBranchException();
        }
    }
}

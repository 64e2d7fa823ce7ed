/*
 * Failure counterpart of FrameCapturedCallback. The code and message are cast to String and passed
 * on as an error with null details; target must suit the kind, or the cast fails.
 */
package unnamed;

/**
 * Receives a failed preview frame capture as a code and a message. Kind 0 sends it as an error
 * event to the frame stream's sink while one listens; kind 1 answers a capturePreviewFrame call
 * with the error.
 */
public final class FrameCaptureFailedCallback implements BinaryOp {
    public final int kind;
    public final Object target;

    public FrameCaptureFailedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object code, Object message) {
        switch (this.kind) {
            case 0: {
                // pendingCapture is read on each call, so a failure that arrives while no one
                // listens is dropped silently. Kind 1, by contrast, always answers its
                // MethodResult.
                CaptureCallback sink = ((UvcCameraController) this.target).pendingCapture;
                if (sink != null) {
                    sink.error((String) code, (String) message, null);
                }
                return Success.INSTANCE;
            }
            case 1:
                ((MethodResult) this.target).error((String) code, (String) message, null);
                return Success.INSTANCE;
            default:
                throw new UnmatchedBranchException();
        }
    }
}

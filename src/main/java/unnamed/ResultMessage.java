/*
 * Delivers a result from a worker thread to the main thread. kind decides the types of target and
 * payload and what generation is checked against.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A result handed to the main thread, chosen by kind: 3 gives a raw frame map to the raw frame
 * sink while its frame generation is current; 4 answers a saveRawFrameAsPhoto call with the saved
 * map, or save_failed.
 */
public final class ResultMessage implements Runnable {
    /**
     * For kind 3 it is compared with the controller's frameGeneration, and for kind 2 with the
     * mask view's generation. Kind 4 does not read it.
     */
    public final int generation;
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultMessage(int generation, int kind, Object target, Object payload) {
        this.generation = generation;
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                UvcCameraController controller = (UvcCameraController) this.target;
                // A frame copied before the stream was cancelled or restarted is dropped.
                CaptureCallback sink = controller.frameListener;
                // The sink is read when the message runs, not when it was posted, so a listener
                // cancelled in between receives nothing.
                if (this.generation == controller.frameGeneration && sink != null) {
                    sink.success(this.payload);
                }
                return;
            }
            case 4: {
                MethodResult result = (MethodResult) this.target;
                // The payload is either the saved map or an error wrapper; a null from unwrap
                // means success.
                Throwable failure = ErrorUnwrapper.unwrap(this.payload);
                if (failure == null) {
                    result.success(this.payload);
                    return;
                }
                String message = failure.getLocalizedMessage();
                // A failure with no message still gets a fixed fallback text, so Flutter always
                // receives a message string.
                result.error("save_failed", message == null ? "保存失败" : message, null);
                return;
            }
            case 2: {
                // A filtered bitmap for the mask view: kept and drawn while its generation is
                // current, else recycled; either way the next frame is scheduled.
                CameraMaskView view = (CameraMaskView) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                if (this.generation == view.generation) {
                    Bitmap old = view.maskBitmap;
                    view.maskBitmap = bitmap;
                    // The old bitmap is recycled only when it differs from the new one, so a
                    // bitmap delivered twice is not freed while it is being drawn.
                    if (old != null && old != bitmap) {
                        old.recycle();
                    }
                    view.invalidate();
                } else {
                    // A stale bitmap is recycled at once to free its pixel memory, since nothing
                    // else will draw it.
                    bitmap.recycle();
                }
                view.processing = false;
                // Both branches clear processing and reschedule; skipping either would stall the
                // mask's frame loop.
                CameraMaskView.scheduleFrame(view);
                return;
            }
            default:
                throw new UnmatchedBranchException();
        }
    }
}

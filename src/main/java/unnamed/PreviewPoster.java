/*
 * Runs a small piece of work later on a looper, choosing the work by kind: kind 9 reports the
 * controller's state, and kind 5 restarts a mask view's frame loop after a dropped frame. The
 * meaning of target depends on kind, and it is cast accordingly.
 */
package unnamed;

/** A small job posted to a looper, chosen by kind: 9 sends the controller's state map to the state event sink, if any. */
public final class PreviewPoster implements Runnable {
    public final int kind;
    /**
     * A UvcCameraController for kind 9 and a CameraMaskView for kind 5; any other type fails the
     * cast in run.
     */
    public final Object target;

    public PreviewPoster(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                UvcCameraController controller = (UvcCameraController) this.target;
                // The sink is read when the post runs, so a listener cancelled in between gets
                // nothing.
                CaptureCallback events = controller.stateListener;
                if (events != null) {
                    events.success(controller.getStatusMap());
                }
                return;
            }
            case 5: {
                // The mask view's frame was dropped: processing is cleared and the next frame
                // scheduled.
                CameraMaskView view = (CameraMaskView) this.target;
                view.processing = false;
                // Without the reschedule the mask view would stop asking for frames after a drop.
                CameraMaskView.scheduleFrame(view);
                return;
            }
            // Kinds other than 9 and 5 are not handled and end in UnmatchedBranchException.
            default:
                throw new UnmatchedBranchException();
        }
    }
}

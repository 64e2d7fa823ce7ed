/*
 * Saves a captured photo and answers the Flutter call, in two steps on two threads. The first
 * constructor builds the encoder-thread task. That task writes the capture's bytes to the media
 * store, wraps any failure in ErrorResult and posts a second task, built with the outcome, to the
 * main thread. The second task clears isCapturing, updates the controller's status and completes
 * the MethodResult.
 */
package unnamed;

import java.util.Map;

/**
 * Runs twice. On the encoder thread it saves a picture captured into memory with saveToMediaStore,
 * under the file name its capture was given, and posts itself with the outcome to the main thread,
 * where it answers the takePhoto call as ImageSaveCallback does: the saved map, or save_failed with
 * the error's message.
 */
public final class SavedImageTask implements Runnable {
    /**
     * 0 for the encoder-thread step and 1 for the main-thread step; run treats every value other
     * than 0 as the second step.
     */
    public final int mode;
    public final ImageSaveCallback owner;
    public final UvcCameraController controller;
    public final ImageCaptureCallback capture;
    public final MethodResult result;
    /**
     * The saved map, or an ErrorResult; it is set only for mode 1.
     */
    public final Object outcome;

    public SavedImageTask(ImageSaveCallback owner, UvcCameraController controller, ImageCaptureCallback capture, MethodResult result) {
        this.mode = 0;
        this.owner = owner;
        this.controller = controller;
        this.capture = capture;
        this.result = result;
        this.outcome = null;
    }

    public SavedImageTask(UvcCameraController controller, MethodResult result, Object outcome) {
        this.mode = 1;
        this.owner = null;
        this.controller = controller;
        this.capture = null;
        this.result = result;
        this.outcome = outcome;
    }

    @Override
    public final void run() {
        UvcCameraController controller = this.controller;
        switch (this.mode) {
            case 0: {
                Object saved;
                try {
                    ImageCaptureCallback capture = this.capture;
                    saved = controller.saveToMediaStore(capture.width, capture.height, capture.fileName, capture.stream.toByteArray());
                } catch (Throwable error) {
                    // Every Throwable is caught, so the main-thread step always runs and the
                    // pending call is always answered.
                    saved = new ErrorResult(error);
                }
                controller.mainHandler.post(new SavedImageTask(controller, this.result, saved));
                return;
            }
            default: {
                // Cleared before the outcome is checked, so another capture can start after a
                // failure as well as after a success.
                controller.isCapturing = false;
                Throwable error = ErrorUnwrapper.unwrap(this.outcome);
                if (error == null) {
                    controller.setStatus("saved", "照片已保存");
                    this.result.success((Map) this.outcome);
                    return;
                }
                controller.setStatus("save_error", "保存失败");
                String message = error.getLocalizedMessage();
                // A null or blank message is replaced by a fixed fallback text.
                this.result.error("save_failed", message == null || Strings.isBlank(message) ? "保存失败" : message, null);
                return;
            }
        }
    }
}

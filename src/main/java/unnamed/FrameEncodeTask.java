/*
 * Encodes a camera preview frame and hands the result back in two steps, with the constructor used
 * choosing the step. The bitmap constructor makes a mode 0 task that applies the controller's
 * preview transform, encodes a snapshot and recycles the bitmaps. It then posts a mode 1 task to
 * the controller's main handler, carrying either the encoded result or an ErrorResult. The mode 1
 * task drops results from a stale session and otherwise passes a success to the callback, or an
 * error code and message to errorSink.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;

public final class FrameEncodeTask implements Runnable {
    /**
     * 0 means encode the bitmap payload and 1 means deliver a result, set by the bitmap and result
     * constructors respectively.
     */
    public final int mode;
    public final CaptureOptions request;
    /**
     * Session generation captured with the request, compared in mode 1 against the controller's
     * current generation.
     */
    public final int sequence;
    public final UvcCameraController controller;
    public final Object payload;
    public final Function1 callback;
    public final BinaryOp errorSink;

    /**
     * Result constructor: payload is either the encoded result or an ErrorResult.
     */
    public FrameEncodeTask(CaptureOptions captureOptions, int sequence, UvcCameraController controller, Serializable payload, Function1 callback, BinaryOp errorSink) {
        this.mode = 1;
        this.request = captureOptions;
        this.sequence = sequence;
        this.controller = controller;
        this.payload = payload;
        this.callback = callback;
        this.errorSink = errorSink;
    }

    @Override
    public final void run() {
        // Fallback message, used when the error has no localized message.
        String message = "预览帧编码失败";
        switch (this.mode) {
            case 0:
                Bitmap bitmap = (Bitmap) this.payload;
                UvcCameraController uvcCameraController = this.controller;
                PreviewTransform transform = uvcCameraController.previewTransform;
                Bitmap bitmap2 = null;
                Object result;
                try {
                    Bitmap applyTransform = UvcCameraController.applyTransform(bitmap, transform);
                    // Only a new bitmap returned by the transform is tracked, so the source bitmap
                    // is not recycled twice.
                    if (applyTransform != bitmap) {
                        bitmap2 = applyTransform;
                    }
                    result = UvcCameraController.encodeSnapshot(applyTransform, this.request, transform);
                } catch (Throwable error) {
                    result = new ErrorResult(error);
                }
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
                // The task owns the input bitmap and recycles it on success and on failure alike,
                // so the caller must not use it afterwards.
                bitmap.recycle();
                Handler mainHandler = uvcCameraController.mainHandler;
                mainHandler.post(new FrameEncodeTask(this.request, this.sequence, uvcCameraController, (Serializable) result, this.callback, this.errorSink));
                return;
            default:
                Serializable serializable = (Serializable) this.payload;
                // Results from an older session are dropped
                if (this.request.sessionBound && this.sequence != this.controller.sessionGeneration) {
                    return;
                }
                // Error results skip the callback; only non-error payloads reach it.
                if (!(serializable instanceof ErrorResult)) {
                    this.callback.invoke(serializable);
                }
                Throwable error = ErrorUnwrapper.unwrap(serializable);
                if (error != null) {
                    String localizedMessage = error.getLocalizedMessage();
                    if (localizedMessage != null) {
                        message = localizedMessage;
                    }
                    // Reports the fixed code "frame_encode_failed" with either the error's
                    // localized message or the fallback.
                    this.errorSink.apply("frame_encode_failed", message);
                    return;
                }
                return;
        }
    }

    /**
     * Bitmap constructor: sets mode 0, so run encodes and then posts a result task.
     */
    public FrameEncodeTask(UvcCameraController controller, Bitmap bitmap, CaptureOptions captureOptions, int sequence, Function1 callback, BinaryOp errorSink) {
        this.mode = 0;
        this.controller = controller;
        this.payload = bitmap;
        this.request = captureOptions;
        this.sequence = sequence;
        this.callback = callback;
        this.errorSink = errorSink;
    }
}

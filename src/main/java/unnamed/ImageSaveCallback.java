/*
 * Completes a camera photo capture on behalf of a pending method call. On error, and on a plain
 * success, it clears the controller's capturing flag, sets a status code with a user-facing
 * message, and answers the result. When the capture target carries its own callback, success
 * handling is instead posted to the encoder handler as a SavedImageTask. If that post is refused,
 * the capture is reported as frame_worker_stopped.
 */
package unnamed;

import android.net.Uri;

import com.herohan.uvcapp.IImageCapture;

public final class ImageSaveCallback implements IImageCapture.OnImageCaptureCallback {
    public final CaptureOutput target;
    public final UvcCameraController viewModel;
    public final MethodResult resultCallback;

    public ImageSaveCallback(CaptureOutput target, UvcCameraController viewModel, MethodResult resultCallback) {
        this.target = target;
        this.viewModel = viewModel;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onError(int errorCode, String message, Throwable throwable) {
        // A null message throws NullPointerException before any state changes.
        message.getClass();
        this.viewModel.isCapturing = false;
        this.viewModel.setStatus("save_error", "保存失败");
        // A blank message falls back to the generic failure text.
        this.resultCallback.error("save_failed", Strings.isBlank(message) ? "保存失败" : message, null);
    }

    @Override
    public final void onImageSaved(IImageCapture.OutputFileResults outputFileResults) {
        outputFileResults.getClass();
        CaptureOutput captureOutput = this.target;
        ImageCaptureCallback imageCaptureCallback = captureOutput.callback;
        MethodResult methodResult = this.resultCallback;
        UvcCameraController uvcCameraController = this.viewModel;
        // Without a target callback, the result map holds the saved uri as a string, or null when
        // no uri came back, together with the target's label.
        if (imageCaptureCallback == null) {
            uvcCameraController.isCapturing = false;
            uvcCameraController.setStatus("saved", "照片已保存");
            Uri savedUri = outputFileResults.getSavedUri();
            methodResult.success(Maps.mapOf(new KeyValuePair[]{new KeyValuePair("uri", savedUri != null ? savedUri.toString() : null), new KeyValuePair("label", captureOutput.label)}));
        } else if (!uvcCameraController.getEncoderHandler().post(new SavedImageTask(this, uvcCameraController, imageCaptureCallback, methodResult))) {
            uvcCameraController.isCapturing = false;
            uvcCameraController.setStatus("save_error", "保存失败");
            methodResult.error("frame_worker_stopped", "预览帧处理线程不可用", null);
        }
    }
}

/*
 * Holds the three values as final fields, so one object carries a capture's destination and its
 * answer label from the request through to the result handling.
 */
package unnamed;

import com.herohan.uvcapp.IImageCapture;

/**
 * Where takePhoto's picture goes: the camera's output options, the label answered for it, and, when
 * the picture is captured into memory to be saved afterwards, what that save needs.
 */
public final class CaptureOutput {
    public final IImageCapture.OutputFileOptions outputOptions;
    public final String label;
    public final ImageCaptureCallback callback;

    public CaptureOutput(IImageCapture.OutputFileOptions outputOptions, String label, ImageCaptureCallback callback) {
        this.outputOptions = outputOptions;
        this.label = label;
        this.callback = callback;
    }
}

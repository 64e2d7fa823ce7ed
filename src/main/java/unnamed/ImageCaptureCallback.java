/*
 * Keeps together what an in-memory capture needs afterwards: the file name to save under, the
 * stream that collects the JPEG bytes, and the preview dimensions.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A picture captured into memory: the file name it is saved under, the stream the camera writes the
 * JPEG into and the preview size it was taken at (0 when unknown).
 */
public final class ImageCaptureCallback {
    public final String fileName;
    public final ByteArrayOutputStream stream;
    public final int width;
    public final int height;

    public ImageCaptureCallback(String fileName, ByteArrayOutputStream stream, int width, int height) {
        this.fileName = fileName;
        this.stream = stream;
        this.width = width;
        this.height = height;
    }
}

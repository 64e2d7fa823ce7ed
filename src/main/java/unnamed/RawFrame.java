/*
 * Carries one NV21 frame to the photo encoder, with its size, JPEG quality and transform.
 */
package unnamed;

/** An NV21 frame to save as a photo: its bytes and size, the JPEG quality and the transform to apply. */
public final class RawFrame {
    /**
     * Stored as passed in, not copied.
     */
    public final byte[] data;
    public final int width;
    public final int height;
    public final int quality;
    public final PreviewTransform transform;

    public RawFrame(byte[] data, int width, int height, int quality, PreviewTransform transform) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.transform = transform;
    }
}

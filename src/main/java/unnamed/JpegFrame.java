/*
 * Plain holder pairing encoded JPEG bytes with their pixel dimensions, so receivers learn the size
 * without decoding.
 */
package unnamed;

/** An encoded JPEG with the width and height of the picture it holds. */
public final class JpegFrame {
    public final byte[] bytes;
    public final int width;
    public final int height;

    public JpegFrame(byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }
}

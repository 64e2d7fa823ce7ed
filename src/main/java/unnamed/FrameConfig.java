/*
 * Immutable pair of the pixel format code and the frames-per-second ceiling for the raw frame
 * stream.
 */
package unnamed;

/** What the raw frame stream asks of the camera: the pixel format code and the most frames per second. */
public final class FrameConfig {
    public final int pixelFormat;
    public final int maxFps;

    public FrameConfig(int pixelFormat, int maxFps) {
        this.pixelFormat = pixelFormat;
        this.maxFps = maxFps;
    }
}

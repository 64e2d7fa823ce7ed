/*
 * Fixes every capture setting at construction. A bitmask chooses which arguments are replaced by
 * their defaults.
 */
package unnamed;

/**
 * How preview frames are captured and encoded: the requested size (either side may be null, then
 * the frame's aspect ratio gives it), jpeg or png, the quality, the frame rate of a frame stream,
 * and whether a result is dropped once its capture session has ended.
 */
public final class CaptureOptions {
    public final Integer requestedWidth;
    public final Integer requestedHeight;
    public final String format;
    public final int quality;
    public final int fps;
    public final boolean sessionBound;

    /**
     * Each set bit of defaults makes the matching parameter take its default instead: bit 0 the
     * width and bit 1 the height (null), bit 2 the format (jpeg), bit 3 the quality (85), bit 4 the
     * fps (5), bit 5 the session binding (bound).
     */
    public CaptureOptions(Integer requestedWidth, Integer requestedHeight, String format, int quality, int fps, int defaults) {
        // For example, defaults = 6 sets bits 1 and 2. The height becomes null and the format
        // becomes jpeg, while the width, quality and fps are taken as given.
        this.requestedWidth = (defaults & 1) != 0 ? null : requestedWidth;
        this.requestedHeight = (defaults & 2) != 0 ? null : requestedHeight;
        this.format = (defaults & 4) != 0 ? "jpeg" : format;
        // A quality passed with bit 3 set is ignored, even when it is valid.
        this.quality = (defaults & 8) != 0 ? 85 : quality;
        this.fps = (defaults & 16) != 0 ? 5 : fps;
        this.sessionBound = true;
    }
}

/*
 * Holds the preview's rotation and its mirror and flip flags as one immutable value, which is
 * shared by the views and the frame code and reported as a map.
 */
package unnamed;

import java.util.Map;

/** How the preview is shown and frames are turned: a quarter-turn rotation, mirrored left-right, flipped upside down. */
public final class PreviewTransform {
    public final int rotationDegrees;
    public final boolean mirrored;
    public final boolean flipped;

    public PreviewTransform() {
        this(0, false, false);
    }

    /**
     * Stores rotationDegrees as given, without checking its range.
     */
    public PreviewTransform(int rotationDegrees, boolean mirrored, boolean flipped) {
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
        this.flipped = flipped;
    }

    public final boolean hasTransform() {
        // False only for the identity transform (0, false, false); for example, (180, false,
        // false) or (0, true, false) gives true.
        return this.rotationDegrees != 0 || this.mirrored || this.flipped;
    }

    public final Map toMap() {
        // Produces the three fields under their own names, for the state map sent to Flutter.
        return Maps.mapOf(
                new KeyValuePair("rotationDegrees", this.rotationDegrees),
                new KeyValuePair("mirrored", this.mirrored),
                new KeyValuePair("flipped", this.flipped));
    }
}

/*
 * Turns a map from the Dart side into a PreviewTransform, or answers null when the rotation is
 * unusable.
 */
package unnamed;

import java.util.Map;

public final class TransformParser {
    private TransformParser() {
    }

    /**
     * Reads rotationDegrees, mirrored and flipped as toMap writes them. A missing rotation is 0 and
     * a missing or non-Boolean flag is false; a rotation that is not a number or not one of 0, 90,
     * 180 and 270 gives null.
     */
    public static PreviewTransform parse(Map map) {
        Object rotationValue = map.get("rotationDegrees");
        int rotation = 0;
        if (rotationValue != null) {
            if (!(rotationValue instanceof Number)) {
                return null;
            }
            double degrees = ((Number) rotationValue).doubleValue();
            // The cast drops any fraction, so the comparison below rejects 90.5 (cast to 90) but
            // accepts 90.0. A double beyond int range, or NaN, also fails that comparison.
            rotation = (int) degrees;
            if (rotation != degrees) {
                return null;
            }
        }
        // A missing rotation reaches this check as 0, while whole numbers such as -90 or 360 still
        // fail it.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            return null;
        }
        return new PreviewTransform(rotation, Boolean.TRUE.equals(map.get("mirrored")), Boolean.TRUE.equals(map.get("flipped")));
    }
}

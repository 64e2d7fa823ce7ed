/*
 * Wraps Math.round so that NaN fails with an exception instead of silently rounding to 0.
 */
package unnamed;

public final class FloatMath {
    private FloatMath() {
    }

    /** Rounds half up to the nearest int; NaN cannot be rounded. */
    public static int round(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}

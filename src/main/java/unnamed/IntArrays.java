/*
 * Bounds-checked read that gives null, not an exception, for any index outside the array,
 * including negative ones.
 */
package unnamed;

public final class IntArrays {
    private IntArrays() {
    }

    public static Integer getOrNull(int[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}

/*
 * Builds a label by plain string concatenation, so a null first or second appears as "null".
 */
package unnamed;

public final class Texts {
    private Texts() {
    }

    /** prefix + first + separator + second, as in "prefix 640 x 480". */
    public static String join(Object first, Object second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}

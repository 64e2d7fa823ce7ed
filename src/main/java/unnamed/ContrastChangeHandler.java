/*
 * Takes the new contrast level as a float.
 */
package unnamed;

/** Told when the system contrast level changes. */
public interface ContrastChangeHandler {
    void onContrastChanged(float contrast);
}

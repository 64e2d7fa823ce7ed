/*
 * Holds the section number as a compile-time constant.
 */
package unnamed;

/** The trace section the emoji init task opens. */
public final class EmojiTrace {
    public static final int SECTION_ID = 1;

    private EmojiTrace() {
    }
}

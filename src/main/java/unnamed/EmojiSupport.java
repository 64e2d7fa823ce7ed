/*
 * Gives access to a single shared instance through get and counts its loads under the instance's
 * lock.
 */
package unnamed;

/** Emoji support of the app: made once, then loaded (see EmojiInitTask). */
public final class EmojiSupport {
    /**
     * The field is volatile, so an instance published by one thread is seen by get on another. get
     * only reads it.
     */
    public static volatile EmojiSupport instance;

    /** How many times load ran. */
    public int loadCount;

    /** The one instance; made before, or this throws IllegalStateException. */
    public static EmojiSupport get() {
        EmojiSupport support = instance;
        if (support == null) {
            // Checks.fail always throws, so the return below is reached only with a non-null
            // instance.
            Checks.fail("EmojiSupport is not initialized.");
        }
        return support;
    }

    /**
     * The method is synchronized, so concurrent loads are each counted.
     */
    public final synchronized void load() {
        this.loadCount++;
    }
}

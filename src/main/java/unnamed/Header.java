/*
 * The private constructor leaves EMPTY as the only instance, and empty() always returns it.
 */
package unnamed;

/** The header sub-message; a message without one answers the empty header. */
public final class Header {
    private static final Header EMPTY = new Header();

    private Header() {
    }

    public static Header empty() {
        return EMPTY;
    }
}

package unnamed;

/** Stand-in for androidx's ObjectsCompat.requireNonNull failure: a null argument with its message. */
public final class t {
    public static void p(String message) {
        throw new NullPointerException(message);
    }
}

/*
 * Only INSTANCE can exist, because the constructor is private, so results can be compared by
 * identity.
 */
package unnamed;

/** The result of a call that has nothing to return. */
public final class Success {
    public static final Success INSTANCE = new Success();

    private Success() {
    }

    @Override
    public String toString() {
        return "Success";
    }
}

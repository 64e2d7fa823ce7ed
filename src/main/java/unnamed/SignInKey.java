/*
 * Registration key for a sign-in client, with no equals or hashCode override.
 */
package unnamed;

/** The key a sign-in client is registered under; keys are told apart by identity. */
public final class SignInKey {
    public final int kind;

    public SignInKey(int kind) {
        // Two keys of the same kind are still different keys.
        this.kind = kind;
    }
}

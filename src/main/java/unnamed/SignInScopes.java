/*
 * Holds the sign-in key. The static block builds profile and email Scope objects without keeping
 * them.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final SignInKey KEY = new SignInKey(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}

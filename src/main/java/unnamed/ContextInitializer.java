/*
 * Forwards the application to ComponentContext.initialize and discards the returned instance.
 */
package unnamed;

import android.app.Application;

/** Starts the shared component context with the application; the first application handed in stays. */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void init(Application app) {
        ComponentContext.initialize(app);
    }
}

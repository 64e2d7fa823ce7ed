package unnamed;

import android.app.Application;

/** Keeps the application context for code that has none at hand; the first application handed in stays. */
public final class ContextInitializer {
    public static Application application;

    private ContextInitializer() {
    }

    public static synchronized void init(Application app) {
        if (application == null) {
            application = app;
        }
    }
}

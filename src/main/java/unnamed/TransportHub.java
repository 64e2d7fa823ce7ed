/*
 * Keeps a single process-wide hub that holds the application context. initialize must run before
 * getInstance, and newFactory makes a fresh HttpTransport for each destination it is given.
 */
package unnamed;

import android.content.Context;

/** The one telemetry hub of the app: set up once with the app's context, then makes transports. */
public final class TransportHub {
    /**
     * volatile lets the unsynchronized first check see a hub that another thread has fully built.
     */
    private static volatile TransportHub instance;

    public final Context context;

    private TransportHub(Context context) {
        this.context = context;
    }

    /** Sets the hub up; later calls keep the first one. */
    public static void initialize(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a hub.
            synchronized (TransportHub.class) {
                if (instance == null) {
                    // The application context is stored rather than the one passed in, so a static
                    // field never keeps an Activity alive.
                    instance = new TransportHub(context.getApplicationContext());
                }
            }
        }
    }

    public static TransportHub getInstance() {
        TransportHub hub = instance;
        if (hub == null) {
            Checks.fail("Not initialized!");
        }
        return hub;
    }

    public final HttpTransport newFactory(TransportDestination destination) {
        return new HttpTransport(destination);
    }
}

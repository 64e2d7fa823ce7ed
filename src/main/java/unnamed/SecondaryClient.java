/*
 * Holds the context and executor source of a client of this kind.
 */
package unnamed;

import android.content.Context;

/** The client ComponentFactory kind 1 makes: the app's context and where it runs its work. */
public final class SecondaryClient {
    /** The lock the clients of this kind share. */
    public static final Object SHARED = SecondaryClient.class;

    /**
     * Kept as given; the executors decide where the client's work runs.
     */
    public final Context context;
    public final ExecutorSource executors;

    public SecondaryClient(Context context, ExecutorSource executors) {
        this.context = context;
        this.executors = executors;
    }
}

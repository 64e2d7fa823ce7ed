/*
 * Bundles the context, an ExecutorSource and a TertiaryClientDelegate for one client. SHARED is
 * the class object itself, so code that locks on SHARED and code synchronized on
 * TertiaryClient.class use the same monitor.
 */
package unnamed;

import android.content.Context;

/** The client ComponentFactory kinds other than 0 and 1 make. */
public final class TertiaryClient {
    /** The lock the clients of this kind share. */
    public static final Object SHARED = TertiaryClient.class;

    public final Context context;
    public final ExecutorSource executors;
    public final TertiaryClientDelegate delegate;

    public TertiaryClient(Context context, ExecutorSource executors, TertiaryClientDelegate delegate) {
        this.context = context;
        this.executors = executors;
        this.delegate = delegate;
    }
}

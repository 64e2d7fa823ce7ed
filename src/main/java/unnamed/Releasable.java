/*
 * Closeable whose close is tagged for ON_DESTROY and throws no checked IOException.
 */
package unnamed;

import java.io.Closeable;

public interface Releasable extends Closeable, LifecycleBound {
   @Override
   @OnLifecycle(LifecycleEvent.ON_DESTROY)
   void close();
}

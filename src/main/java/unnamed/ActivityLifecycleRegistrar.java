/*
 * Static helper that registers the given lifecycle callbacks on one activity through
 * Activity.registerActivityLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleRegistrar {
   public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
      activity.registerActivityLifecycleCallbacks(callbacks);
   }
}

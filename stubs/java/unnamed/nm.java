package unnamed;

import android.app.NotificationManager;

/** Stand-in for androidx's NotificationManagerCompat check: whether notifications are enabled. */
public final class nm {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}

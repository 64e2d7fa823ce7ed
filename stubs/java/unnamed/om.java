package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for androidx's NotificationManagerCompat: holds the system NotificationManager in a. */
public final class om {
    public final NotificationManager a;

    public om(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

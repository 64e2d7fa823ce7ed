package unnamed;

import android.app.Activity;

/** Stand-in for androidx's ActivityCompat: asks the activity for runtime permissions. */
public final class r0 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

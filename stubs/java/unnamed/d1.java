package unnamed;

import android.app.Activity;

import java.util.HashSet;

/**
 * Stand-in for the Flutter engine's ActivityPluginBinding: the activity c and the set d of
 * permission-result listeners that the host calls when a permission request is answered.
 */
public final class d1 {
    public final Activity c;
    public final HashSet d = new HashSet();

    public d1(Activity activity) {
        this.c = activity;
    }

    /** The host passes a permission result to every listener; true if one of them handled it. */
    public final boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (Object listener : new HashSet(this.d)) {
            handled |= ((PermissionResultListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }
}

package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;

/**
 * Stand-in for the Flutter engine's ActivityPluginBinding: the activity and the set of
 * permission-result listeners that the host calls when a permission request is answered.
 */
public final class ActivityPluginBinding {
    private final Activity activity;
    /**
     * Listeners are added to this public set directly, while Flutter's binding is an interface
     * that offers addRequestPermissionsResultListener instead.
     */
    public final HashSet permissionResultListeners = new HashSet();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /** The host passes a permission result to every listener; true if one of them handled it. */
    public final boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (Object listener : new HashSet(this.permissionResultListeners)) {
            handled |= ((PluginRegistry.RequestPermissionsResultListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }
}

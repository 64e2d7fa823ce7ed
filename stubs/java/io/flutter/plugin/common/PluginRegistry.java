package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's PluginRegistry, as far as its permission-result listener. */
public interface PluginRegistry {
    /** Told when a runtime permission request is answered. */
    interface RequestPermissionsResultListener {
        /** Returns true when the listener handled the result. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

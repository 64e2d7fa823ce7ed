package unnamed;

/** Stand-in for the Flutter engine's RequestPermissionsResultListener. */
public interface PermissionResultListener {
    /** Returns true when the listener handled the result. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

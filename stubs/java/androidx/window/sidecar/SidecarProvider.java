// Stand-in for androidx.window.sidecar.SidecarProvider, the entry point of the window sidecar a
// device maker ships (not served by Maven Central). The device it stands for reports the sidecar
// API version in `apiVersion`; null stands for a device without a sidecar, where the calls throw
// UnsupportedOperationException as an unsupported sidecar does.
package androidx.window.sidecar;

import android.content.Context;

public final class SidecarProvider {
    public static volatile String apiVersion = "1.0.0";

    private SidecarProvider() {
    }

    public static String getApiVersion() {
        String version = apiVersion;
        if (version == null) {
            throw new UnsupportedOperationException("No sidecar on this device");
        }
        return version;
    }

    public static SidecarInterface getSidecarImpl(Context context) {
        // Here the returned Impl only keeps the context and answers no sidecar calls, unlike a
        // device's own sidecar.
        getApiVersion();
        return new Impl(context);
    }

    /** The device's sidecar, bound to the context it was made for. */
    public static final class Impl implements SidecarInterface {
        public final Context context;

        Impl(Context context) {
            this.context = context;
        }
    }
}

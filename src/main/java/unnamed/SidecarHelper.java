/*
 * Gets the window sidecar implementation for the application context and parses the sidecar API
 * version, answering null when the version is empty or the sidecar classes are missing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

public abstract class SidecarHelper {
	public static SidecarInterface getSidecarInterface(Context context) {
		return SidecarProvider.getSidecarImpl(context.getApplicationContext());
	}

	public static SemanticVersion getSidecarVersion() {
		try {
			String apiVersion = SidecarProvider.getApiVersion();
			if(!TextUtils.isEmpty(apiVersion)) {
				SemanticVersion base = SemanticVersion.BASE;
				return VersionParser.parse(apiVersion);
			}
		} catch (NoClassDefFoundError | UnsupportedOperationException e) {
			// No sidecar on this device.
		}

		return null;
	}
}

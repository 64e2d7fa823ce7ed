/*
 * Static one-line wrappers around platform builders: one creates a WindowInsets.Builder and two
 * set its system or stable insets. The other two give a SurfaceControl.Builder a fixed overlay
 * name or mark its surface as not opaque. Callers keep the builders and call build themselves.
 */
package unnamed;

import android.graphics.Insets;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
	public static WindowInsets.Builder newInsetsBuilder() {
		return new WindowInsets.Builder();
	}
	public static void setOverlayName(final SurfaceControl.Builder builder) {
		builder.setName("Flutter Overlay Surface");
	}
	public static void setSystemInsets(final WindowInsets.Builder builder, final Insets insets) {
		builder.setSystemWindowInsets(insets);
	}
	public static void setOpaqueFalse(final SurfaceControl.Builder builder) {
		builder.setOpaque(false);
	}
	public static void setStableInsets(final WindowInsets.Builder builder, final Insets insets) {
		builder.setStableInsets(insets);
	}
}

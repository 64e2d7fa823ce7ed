package unnamed;

import android.app.UiModeManager;

import io.flutter.view.AccessibilityBridge;

/**
 * Receives system contrast changes and passes them on to the accessibility bridge. The contrast value itself
 * is not used.
 */
public final class FlutterContrastListener implements ContrastChangeHandler, UiModeManager.ContrastChangeListener {
    public final AccessibilityBridge accessibilityBridge;

    public FlutterContrastListener(AccessibilityBridge accessibilityBridge) {
        this.accessibilityBridge = accessibilityBridge;
    }

    @Override
    public final void onContrastChanged(float contrast) {
        this.accessibilityBridge.sendLatestAccessibilityFlagsToFlutter();
    }
}

package unnamed;

import android.app.UiModeManager;

/**
 * Receives system contrast changes and passes them on to the renderer. The contrast value itself
 * is not used.
 */
public final class FlutterContrastListener implements ContrastChangeHandler, UiModeManager.ContrastChangeListener {
    public final io.flutter.view.b renderer;

    public FlutterContrastListener(io.flutter.view.b renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onContrastChanged(float contrast) {
        this.renderer.l();
    }
}

package io.flutter.plugin.platform;

import android.view.View;

/** Stand-in for the Flutter engine's PlatformView: the Android view embedded in the Flutter UI. */
public interface PlatformView {
    View getView();

    /** The engine no longer shows the view. */
    void dispose();
}

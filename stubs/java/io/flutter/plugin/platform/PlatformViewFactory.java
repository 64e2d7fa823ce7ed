package io.flutter.plugin.platform;

import android.content.Context;

/** Stand-in for the Flutter engine's PlatformViewFactory: makes the platform view for one view id. */
public interface PlatformViewFactory {
    PlatformView create(Context context, int viewId, Object arguments);
}

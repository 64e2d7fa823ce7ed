/*
 * Hands Flutter a new preview platform view bound to the one controller it was built with.
 */
package unnamed;

import android.content.Context;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** Makes the platform view of uvc_android_flutter/preview for the controller. */
public final class PreviewViewFactory implements PlatformViewFactory {
    public final UvcCameraController controller;

    public PreviewViewFactory(UvcCameraController controller) {
        this.controller = controller;
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object arguments) {
        // viewId and arguments are ignored; every call makes a new view, which takes over the
        // controller's preview from the previous one.
        return new PreviewPlatformView(this.controller, context);
    }
}

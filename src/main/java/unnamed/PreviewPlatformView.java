/*
 * Builds the Flutter platform view that shows the camera preview: a preview view centred in a
 * full-size frame, with the mask view stacked on top. Both views take the controller's current
 * transform, surface callback and filter settings. Creating the view moves the preview off the
 * controller's overlay: it detaches and clears the old surface, points primaryView and
 * filterPreview at the new views and removes the overlay. On dispose the view gives those fields
 * back only if no newer view has claimed them in the meantime.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.herohan.uvcapp.ICameraHelper;
import com.serenegiant.usb.Size;

import io.flutter.plugin.platform.PlatformView;

/**
 * The preview platform view: an AspectPreviewView centred under a CameraMaskView that filters
 * what it shows. While it lives they are the controller's primaryView and filterPreview, and the
 * camera draws to this view's surface instead of the overlay's.
 */
public final class PreviewPlatformView implements PlatformView {
    /**
     * The controller whose primaryView and filterPreview this view takes over on creation and
     * gives back on dispose.
     */
    public final UvcCameraController controller;
    public final FrameLayout root;
    public final AspectPreviewView previewView;
    public final CameraMaskView maskView;

    public PreviewPlatformView(UvcCameraController controller, Context context) {
        this.controller = controller;
        AspectPreviewView preview = new AspectPreviewView(context);
        PreviewTransform transform = controller.previewTransform;
        // The preview starts with the controller's current rotation, mirroring and flipping, so a
        // view created while the camera runs matches the transform already in use.
        preview.setTransform(transform.rotationDegrees, transform.mirrored, transform.flipped);
        // The controller's surface callback is how this view's surface later reaches the camera.
        preview.setCallback(controller.surfaceCallback);
        CameraMaskView mask = new CameraMaskView(context);
        // The mask reads its frames from the preview it sits over.
        mask.setSourceView(preview);
        mask.setFilterMode(controller.filterMode);
        mask.setFilterSettings(controller.filterState);
        FrameLayout layout = new FrameLayout(context);
        // 17 is Gravity.CENTER.
        layout.addView(preview, new FrameLayout.LayoutParams(-1, -1, 17));
        // Added second, the mask is drawn above the preview; -1 is MATCH_PARENT, so both fill the
        // frame.
        layout.addView(mask, new FrameLayout.LayoutParams(-1, -1));
        this.root = layout;
        this.previewView = preview;
        this.maskView = mask;

        // The overlay's surface is let go here; this view's surface is attached once it exists.
        controller.detachSurface();
        // Detaching and clearing come before the views are swapped, so the surface released is the
        // overlay's, while it is still the current one.
        controller.surface = null;
        controller.primaryView = preview;
        controller.filterPreview = mask;
        // The overlay is removed only after its role has passed to the new views.
        controller.removeOverlayView();
        ICameraHelper helper = controller.cameraHelper;
        Size size;
        // The aspect comes from the open camera's preview size. With no helper or no size yet, it
        // falls back to the controller's remembered previewSize; if that is null too, the aspect
        // is left as it was.
        if (helper == null || (size = helper.getPreviewSize()) == null) {
            size = controller.previewSize;
        }
        if (size != null) {
            controller.setPreviewAspect(size);
        }
        // Called last, once filterPreview points at the new mask, so the filter state is applied
        // to it.
        controller.updateFilterView();
    }

    @Override
    public final View getView() {
        return this.root;
    }

    /** Both views are let go; while the camera is in use the overlay takes over the surface again. */
    @Override
    public final void dispose() {
        UvcCameraController controller = this.controller;
        // The callback is dropped first, so the preview's surface events no longer reach the
        // controller.
        this.previewView.setCallback(null);
        // Each controller field is cleared only while it still holds this view's object, so
        // disposing an older view after a newer one was created leaves the newer one in place.
        if (controller.primaryView == this.previewView) {
            controller.detachSurface();
            controller.surface = null;
            controller.primaryView = null;
        }
        if (controller.filterPreview == this.maskView) {
            controller.filterPreview = null;
        }
        // The mask's resources are released whether or not it was still the controller's
        // filterPreview.
        this.maskView.releaseResources();
        if (controller.opening) {
            controller.ensurePreviewView();
        }
    }
}

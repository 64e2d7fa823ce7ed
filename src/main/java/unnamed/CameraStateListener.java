/*
 * Drives the controller's connection state from the camera helper's callbacks. A plugged-in camera
 * is connected only if the controller is waiting for one. An opened device is recorded, and then
 * its camera is opened. An opened camera starts its preview, and the preview state and the frame
 * callback are then updated in that order. Close, detach and cancel each clear part of that state.
 * Every step writes straight into the controller's shared fields.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import com.herohan.uvcapp.ICameraHelper;
import com.serenegiant.usb.Size;

/**
 * The camera helper's state callback. It follows a device from attach to detach: a camera that is
 * plugged in while the controller waits for one is connected, an opened device gets its camera
 * opened, and an opened camera gets the resolved preview size and starts previewing. previewing,
 * the status and the frame callback are kept in step through the controller's own methods.
 */
public final class CameraStateListener implements ICameraHelper.StateCallback {
    public final UvcCameraController controller;

    public CameraStateListener(UvcCameraController controller) {
        this.controller = controller;
    }

    /** A camera plugged in while the controller is open but has no device yet is connected. */
    @Override
    public final void onAttach(UsbDevice usbDevice) {
        UvcCameraController controller = this.controller;
        // opening together with device == null means the controller is waiting. A second camera
        // plugged in while one is already held is ignored.
        if (controller.opening && controller.device == null && UvcCameraController.isCameraDevice(usbDevice)) {
            controller.requestPermission(false);
        }
    }

    @Override
    public final void onDeviceOpen(UsbDevice usbDevice, boolean isFirstOpen) {
        UvcCameraController controller = this.controller;
        ICameraHelper helper = controller.cameraHelper;
        // With no helper there is nothing to open, so the callback returns before recording the
        // device.
        if (helper == null) {
            return;
        }
        // The device is recorded before openCamera. onDetach compares against it, and onAttach
        // checks it, so the record must exist as soon as the device is open.
        controller.device = usbDevice;
        controller.deviceId = usbDevice.getDeviceId();
        try {
            helper.openCamera();
        } catch (Throwable e) {
            // Any failure while opening reports the disconnected status. The recorded device is
            // kept.
            controller.setStatus("disconnected", "摄像头已断开");
        }
    }

    /**
     * The requested size is resolved against the camera's modes (with the fallback the open was
     * asked with); without a request, or when nothing matches and fallback is off, the camera keeps
     * the mode it opened in.
     */
    @Override
    public final void onCameraOpen(UsbDevice usbDevice) {
        UvcCameraController controller = this.controller;
        ICameraHelper helper = controller.cameraHelper;
        if (helper == null) {
            return;
        }
        Size requested = controller.previewSize;
        // A size is resolved only when one was requested. A null result leaves the camera's own
        // mode in place.
        Size resolved = requested != null ? controller.resolveSize(requested, controller.fallbackAllowed) : null;
        try {
            if (resolved != null) {
                helper.setPreviewSize(resolved);
            }
            helper.startPreview();
        } catch (Throwable e) {
            controller.setStatus("disconnected", "摄像头已断开");
            // Returning here skips the preview-state update, so previewing is not set after a
            // failed start.
            return;
        }
        // The helper's actual preview size is read back rather than the requested one, because
        // resolution may have picked a different mode.
        controller.updatePreviewState(helper.getPreviewSize());
        // The frame callback is updated only after the preview state has been recorded.
        controller.updateFrameCallback();
    }

    /** The surface is let go with the camera; it is attached again when the next preview starts. */
    @Override
    public final void onCameraClose(UsbDevice usbDevice) {
        UvcCameraController controller = this.controller;
        controller.detachSurface();
        // previewing is cleared after the surface is detached and before listeners are notified,
        // so they see the closed state.
        controller.previewing = false;
        controller.updateFilterView();
        controller.notifyStateChanged();
    }

    /** Unplugging the current camera leaves the controller waiting for the next one. */
    @Override
    public final void onDetach(UsbDevice usbDevice) {
        UvcCameraController controller = this.controller;
        UsbDevice current = controller.device;
        // Devices are matched by name. A detach from some other device, or one arriving when
        // nothing is held, leaves the current camera alone.
        if (current == null || !current.getDeviceName().equals(usbDevice.getDeviceName())) {
            return;
        }
        controller.detachSurface();
        controller.previewing = false;
        // Clearing device lets onAttach connect the next camera that is plugged in.
        controller.device = null;
        controller.deviceId = null;
        controller.updateFilterView();
        controller.setStatus("disconnected", "摄像头已断开");
    }

    /** The USB permission was refused, or the device has no camera. */
    @Override
    public final void onCancel(UsbDevice usbDevice) {
        UvcCameraController controller = this.controller;
        // Clearing the device lets a later attach try the permission request again.
        controller.device = null;
        controller.deviceId = null;
        controller.setStatus("usb_permission_denied", "USB 授权被拒绝");
    }
}

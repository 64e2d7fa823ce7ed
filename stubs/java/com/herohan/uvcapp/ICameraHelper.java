// Stand-in for com.herohan.uvcapp.ICameraHelper of the UVCAndroid library: what the app asks of one
// camera helper (device list, device and camera open/close, preview size and surfaces, frame
// callback, UVC controls, still capture) and the state callback it reports through. CameraHelper
// implements it over the cameras plugged in through StandInCameras.
package com.herohan.uvcapp;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.util.List;

/**
 * Its StateCallback has no onDeviceClose, which the library's StateCallback also declares, so a
 * device closing is never reported.
 */
public interface ICameraHelper {
    /** Told on the main thread, in the order the library goes through a device's life. */
    interface StateCallback {
        /** A USB device is plugged in (and, on setStateCallback, each one already plugged in). */
        void onAttach(UsbDevice device);

        /** The selected device got its USB permission and is open; the camera can be opened now. */
        void onDeviceOpen(UsbDevice device, boolean isFirstOpen);

        /** openCamera succeeded: sizes, preview and controls are available. */
        void onCameraOpen(UsbDevice device);

        /** The camera was closed (closeCamera, another device selected, or unplugged). */
        void onCameraClose(UsbDevice device);

        /** A USB device was unplugged. */
        void onDetach(UsbDevice device);

        /** The USB permission for the selected device was refused. */
        void onCancel(UsbDevice device);
    }

    void setStateCallback(StateCallback callback);

    List<UsbDevice> getDeviceList();

    void selectDevice(UsbDevice device);

    void openCamera();

    void closeCamera();

    boolean isCameraOpened();

    List<Size> getSupportedSizeList();

    Size getPreviewSize();

    void setPreviewSize(Size size);

    void startPreview();

    void stopPreview();

    void addSurface(Object surface, boolean isRecordable);

    void removeSurface(Object surface);

    void setFrameCallback(IFrameCallback callback, int pixelFormat);

    UVCControl getUVCControl();

    void takePicture(IImageCapture.OutputFileOptions options, IImageCapture.OnImageCaptureCallback callback);

    void release();
}

/*
 * Uses a generation number and a helper reference to detect a stale delayed connect.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import com.herohan.uvcapp.CameraHelper;

/**
 * Posted 800 ms after connectDevice closed the open camera: selects the new device on the same
 * helper, unless another connect, open or disconnect has moved the generation on since.
 */
public final class ConnectRunnable implements Runnable {
    public final int generation;
    public final UvcCameraController controller;
    public final CameraHelper helper;
    public final UsbDevice device;

    public ConnectRunnable(int generation, UvcCameraController controller, CameraHelper helper, UsbDevice device) {
        this.generation = generation;
        this.controller = controller;
        this.helper = helper;
        this.device = device;
    }

    @Override
    public final void run() {
        // Both checks must pass. If the counter moved, a newer request won. If the helper instance
        // changed, the one captured here must not be used.
        if (this.generation != this.controller.openCounter || this.controller.cameraHelper != this.helper) {
            return;
        }
        this.helper.selectDevice(this.device);
    }
}

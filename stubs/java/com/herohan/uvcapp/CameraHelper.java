// Stand-in for com.herohan.uvcapp.CameraHelper of the UVCAndroid library, driving the cameras of
// StandInCameras instead of a USB video device. It lists the USB devices through UsbManager, asks
// for USB permission through UsbManager (the answer comes back as the permission broadcast, as from
// the system), opens a device and its camera and reports each step through the state callback on
// the main thread, offers the camera's modes, streams frames made from its picture at the preview
// size and frame rate (into the surfaces it was handed, for the renderer stand-in, and to the frame
// callback in the pixel format asked for), keeps the UVC control values, and takes JPEG pictures of
// the current frame into the file or stream of the output options.
package com.herohan.uvcapp;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CameraHelper implements ICameraHelper {
    private static final String ACTION_USB_PERMISSION = "com.herohan.uvcapp.USB_PERMISSION";

    private final Context context = ActivityThread.currentApplication();
    private final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> openedBefore = new HashSet<>();
    private final List<Object> surfaces = new ArrayList<>();
    private StateCallback stateCallback;
    private BroadcastReceiver receiver;
    private HandlerThread thread;
    private Handler worker;
    private UsbDevice device;
    private StandInCameras.Camera camera;
    private boolean cameraOpened;
    private boolean previewing;
    private Size previewSize;
    private UVCControl control;
    private IFrameCallback frameCallback;
    private int pixelFormat;
    private boolean released;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            streamFrame();
        }
    };

    @Override
    public synchronized void setStateCallback(StateCallback callback) {
        stateCallback = callback;
        if (callback == null || released) {
            return;
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onUsbBroadcast(intent);
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        for (UsbDevice attached : getDeviceList()) {
            report(0, attached);
        }
    }

    @Override
    public List<UsbDevice> getDeviceList() {
        List<UsbDevice> devices = new ArrayList<>(usbManager.getDeviceList().values());
        devices.sort(Comparator.comparing(UsbDevice::getDeviceName));
        return devices;
    }

    @Override
    public void selectDevice(UsbDevice usbDevice) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraHelper.this) {
                    if (released) {
                        return;
                    }
                    if (device != null && !device.getDeviceName().equals(usbDevice.getDeviceName())) {
                        closeCamera();
                        device = null;
                    }
                    if (usbManager.hasPermission(usbDevice)) {
                        openDevice(usbDevice);
                        return;
                    }
                    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                    usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                }
            }
        });
    }

    private synchronized void onUsbBroadcast(Intent intent) {
        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
        if (released || usbDevice == null) {
            return;
        }
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            report(0, usbDevice);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            if (device != null && device.getDeviceName().equals(usbDevice.getDeviceName())) {
                closeCamera();
                // The device is dropped with no device-close report, because this callback has no
                // onDeviceClose, which the library's callback has.
                device = null;
            }
            report(4, usbDevice);
        } else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            openDevice(usbDevice);
        } else {
            report(5, usbDevice);
        }
    }

    private void openDevice(UsbDevice usbDevice) {
        StandInCameras.Camera found = StandInCameras.find(usbDevice);
        if (found == null) {
            // Not a video device: the library cannot open a camera on it
            report(5, usbDevice);
            return;
        }
        device = usbDevice;
        camera = found;
        mainHandler.post(new Delivery(1, usbDevice, openedBefore.add(usbDevice.getDeviceName())));
    }

    @Override
    public synchronized void openCamera() {
        if (device == null || camera == null) {
            throw new IllegalStateException("no device is open");
        }
        if (cameraOpened) {
            return;
        }
        if (camera.modes.isEmpty()) {
            throw new IllegalStateException("the camera offers no modes");
        }
        cameraOpened = true;
        control = new UVCControl();
        previewSize = copy(camera.modes.get(0), camera.modes.get(0).fps);
        if (thread == null) {
            thread = new HandlerThread("UVCCamera");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        report(2, device);
    }

    @Override
    public synchronized void closeCamera() {
        if (!cameraOpened) {
            return;
        }
        stopPreview();
        cameraOpened = false;
        control = null;
        surfaces.clear();
        report(3, device);
    }

    @Override
    public synchronized boolean isCameraOpened() {
        return cameraOpened;
    }

    @Override
    public synchronized List<Size> getSupportedSizeList() {
        if (!cameraOpened) {
            return null;
        }
        List<Size> sizes = new ArrayList<>();
        for (Size mode : camera.modes) {
            sizes.add(copy(mode, mode.fps));
        }
        return sizes;
    }

    @Override
    public synchronized Size getPreviewSize() {
        return cameraOpened ? copy(previewSize, previewSize.fps) : null;
    }

    @Override
    public synchronized void setPreviewSize(Size size) {
        requireOpened();
        for (Size mode : camera.modes) {
            if (mode.width == size.width && mode.height == size.height && mode.type == size.type
                    && (mode.fps == size.fps || (mode.fpsList != null && mode.fpsList.contains(size.fps)))) {
                previewSize = copy(mode, size.fps);
                return;
            }
        }
        throw new IllegalArgumentException("unsupported preview size " + size.width + "x" + size.height + " type " + size.type + " at " + size.fps + " fps");
    }

    @Override
    public synchronized void startPreview() {
        requireOpened();
        if (!previewing) {
            previewing = true;
            worker.post(tick);
        }
    }

    @Override
    public synchronized void stopPreview() {
        previewing = false;
        if (worker != null) {
            worker.removeCallbacks(tick);
        }
    }

    @Override
    public synchronized void addSurface(Object surface, boolean isRecordable) {
        requireOpened();
        if (!surfaces.contains(surface)) {
            surfaces.add(surface);
        }
    }

    @Override
    public synchronized void removeSurface(Object surface) {
        surfaces.remove(surface);
    }

    @Override
    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        this.frameCallback = callback;
        this.pixelFormat = pixelFormat;
    }

    @Override
    public synchronized UVCControl getUVCControl() {
        return cameraOpened ? control : null;
    }

    @Override
    public synchronized void takePicture(IImageCapture.OutputFileOptions options, IImageCapture.OnImageCaptureCallback callback) {
        if (!cameraOpened) {
            // 3: the camera is closed
            mainHandler.post(() -> callback.onError(3, "camera is not opened", null));
            return;
        }
        StandInCameras.Camera shooting = camera;
        Size size = previewSize;
        UVCControl controls = control;
        worker.post(() -> {
            try {
                Bitmap frame = StandInCameras.render(shooting, size, controls);
                OutputStream stream = options.file != null ? new FileOutputStream(options.file) : options.outputStream;
                try {
                    if (!frame.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                        throw new java.io.IOException("JPEG encode failed");
                    }
                } finally {
                    if (options.file != null) {
                        stream.close();
                    }
                }
                Uri saved = options.file != null ? Uri.fromFile(options.file) : null;
                mainHandler.post(() -> callback.onImageSaved(new IImageCapture.OutputFileResults(saved)));
            } catch (Exception e) {
                // 1: writing the picture failed
                mainHandler.post(() -> callback.onError(1, String.valueOf(e.getMessage()), e));
            }
        });
    }

    @Override
    public synchronized void release() {
        closeCamera();
        released = true;
        device = null;
        camera = null;
        stateCallback = null;
        frameCallback = null;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            worker = null;
        }
    }

    private void requireOpened() {
        if (!cameraOpened) {
            throw new IllegalStateException("camera is not opened");
        }
    }

    private static Size copy(Size size, int fps) {
        return new Size(size.type, size.width, size.height, fps, size.fpsList == null ? null : new ArrayList<>(size.fpsList));
    }

    /** One frame: drawn into every surface and handed to the frame callback; then the next is due. */
    private void streamFrame() {
        Bitmap frame;
        List<Object> targets;
        IFrameCallback callback;
        int format;
        int type;
        int fps;
        synchronized (this) {
            if (!previewing) {
                return;
            }
            frame = StandInCameras.render(camera, previewSize, control);
            targets = new ArrayList<>(surfaces);
            callback = frameCallback;
            format = pixelFormat;
            type = previewSize.type;
            // A worker timer paces the frames at the preview fps, clamped to 1..60, where a UVC
            // camera sets the pace itself; 30 fps posts the next frame after 1000 / 30 = 33 ms.
            fps = Math.max(1, Math.min(previewSize.fps, 60));
            worker.postDelayed(tick, 1000L / fps);
        }
        for (Object surface : targets) {
            StandInCameras.draw(surface, frame);
        }
        if (callback != null) {
            byte[] bytes = StandInCameras.pixels(frame, format, type);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            buffer.flip();
            callback.onFrame(buffer);
        }
    }

    /** Tells the state callback on the main thread: 0 attach, 2 camera open, 3 close, 4 detach, 5 cancel. */
    private void report(int kind, UsbDevice usbDevice) {
        mainHandler.post(new Delivery(kind, usbDevice, false));
    }

    private final class Delivery implements Runnable {
        private final int kind;
        private final UsbDevice usbDevice;
        private final boolean firstOpen;

        Delivery(int kind, UsbDevice usbDevice, boolean firstOpen) {
            this.kind = kind;
            this.usbDevice = usbDevice;
            this.firstOpen = firstOpen;
        }

        @Override
        public void run() {
            StateCallback callback;
            synchronized (CameraHelper.this) {
                // A helper released or given another callback since no longer reports
                callback = released ? null : stateCallback;
            }
            if (callback == null) {
                return;
            }
            switch (kind) {
                case 0:
                    callback.onAttach(usbDevice);
                    break;
                case 1:
                    callback.onDeviceOpen(usbDevice, firstOpen);
                    break;
                case 2:
                    callback.onCameraOpen(usbDevice);
                    break;
                case 3:
                    callback.onCameraClose(usbDevice);
                    break;
                case 4:
                    callback.onDetach(usbDevice);
                    break;
                default:
                    callback.onCancel(usbDevice);
                    break;
            }
        }
    }
}

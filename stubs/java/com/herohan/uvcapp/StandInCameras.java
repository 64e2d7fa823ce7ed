// Stand-in for the USB video cameras that the UVCAndroid library drives: which cameras are plugged
// in, what each one sees (a picture) and offers (its modes and UVC controls), and the frames it
// draws. Not part of the library's API; the host example and the tests use it to plug cameras in.
//
// Plugging a camera in (host example, tests):
//   StandInCameras.Camera camera = new StandInCameras.Camera("HD USB Camera", 0x0c45, 0x6366,
//           "/path/to/picture.png",                       // or camera.picture = someBitmap
//           Arrays.asList(new Size(7, 1280, 720, 30, Arrays.asList(30, 15)),
//                         new Size(5, 640, 480, 30, Arrays.asList(30))));
//   UsbDevice device = StandInCameras.plug(camera);       // registers it and builds its UsbDevice
//   shadowOf(usbManager).addOrUpdateUsbDevice(device, false); // on the bus, no USB permission yet
// When a camera is selected, the USB permission request is answered by the permission-dialog
// stand-in (stubs/robolectric unnamed.standin.ShadowStandInUsbManager): granted unless denyPermission.
// A USB device that is no camera (a touchscreen, HID class 3): StandInCameras.plugOther(name, vid, pid).
// Plugged in while a CameraHelper lives: also send UsbManager.ACTION_USB_DEVICE_ATTACHED with
// UsbManager.EXTRA_DEVICE, as the system does.
// Devices are named /dev/bus/usb/001/002, 003, ...; the device id is bus * 1000 + device number
// (the Robolectric UsbDevice shadow in stubs/robolectric computes it the same way).
// Camera fields: productName, vendorId, productId, pictureFile or picture, modes (Size: type 7 MJPEG
// or 5 uncompressed, width, height, fps, fpsList; the first mode is the one the camera opens in),
// denyPermission (the USB permission request is refused). Its UVC controls are UVCControl's.
package com.herohan.uvcapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class StandInCameras {
    public static final class Camera {
        public final String productName;
        public final int vendorId;
        public final int productId;
        public final String pictureFile;
        public final List<Size> modes;
        public Bitmap picture;
        public boolean denyPermission;
        /** The frame last rendered and the control values it was rendered with. */
        Bitmap frame;
        String frameKey;

        public Camera(String productName, int vendorId, int productId, String pictureFile, List<Size> modes) {
            this.productName = productName;
            this.vendorId = vendorId;
            this.productId = productId;
            this.pictureFile = pictureFile;
            this.modes = modes;
        }
    }

    private static final Map<String, Camera> cameras = new HashMap<>();
    /** The last frame drawn into each surface, for the renderer stand-in that shows it. */
    private static final Map<Object, Bitmap> drawn = new WeakHashMap<>();
    private static int nextDevice = 2;

    private StandInCameras() {
    }

    public static synchronized UsbDevice plug(Camera camera) {
        // 239 (miscellaneous) on the device and 14 (video) on its interfaces, as UVC cameras declare
        UsbDevice device = build(camera.productName, camera.vendorId, camera.productId, 239, 14);
        cameras.put(device.getDeviceName(), camera);
        return device;
    }

    public static synchronized UsbDevice plugOther(String productName, int vendorId, int productId) {
        return build(productName, vendorId, productId, 0, 3);
    }

    /** Forgets every camera and drawn frame (between tests). */
    public static synchronized void reset() {
        cameras.clear();
        drawn.clear();
        nextDevice = 2;
    }

    static synchronized Camera find(UsbDevice device) {
        return cameras.get(device.getDeviceName());
    }

    /** Whether the user refuses this device the USB permission (see Camera.denyPermission). */
    public static synchronized boolean deniesPermission(UsbDevice device) {
        Camera camera = cameras.get(device.getDeviceName());
        return camera != null && camera.denyPermission;
    }

    private static UsbDevice build(String productName, int vendorId, int productId, int deviceClass, int interfaceClass) {
        String name = String.format("/dev/bus/usb/001/%03d", nextDevice++);
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 250);
        configuration.setInterfaces(new Parcelable[]{new UsbInterface(0, 0, productName, interfaceClass, 1, 0)});
        String serial = Integer.toHexString(name.hashCode());
        IUsbSerialReader reader = new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return serial;
            }
        };
        return new UsbDevice.Builder(name, vendorId, productId, deviceClass, 0, 0, "Stand-in", productName, "1.00",
                new UsbConfiguration[]{configuration}, serial, false, false, false, false, interfaceClass == 14).build(reader);
    }

    /**
     * The camera's picture scaled to the mode, as the sensor sees it through the current UVC
     * controls (privacy blanks it; brightness, contrast and saturation change it). The same bitmap
     * comes back while nothing changed; callers copy it before they change or recycle it.
     */
    static synchronized Bitmap render(Camera camera, Size size, UVCControl control) {
        // The control values are applied to each pixel of the picture, where a UVC camera applies
        // them in the device. With the fallbacks given here, contrast 32 and saturation 64 leave a
        // channel unchanged, and brightness 10 adds 20 to each channel before the clamp to 0..255.
        int brightness = control.valueOr("Brightness", 0);
        int contrast = control.valueOr("Contrast", 32);
        int saturation = control.valueOr("Saturation", 64);
        boolean privacy = control.valueOr("Privacy", 0) != 0;
        String key = size.width + "x" + size.height + "/" + brightness + "/" + contrast + "/" + saturation + "/" + privacy;
        if (key.equals(camera.frameKey)) {
            return camera.frame;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(picture(camera, size), size.width, size.height, true);
        int[] pixels = new int[size.width * size.height];
        scaled.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        if (scaled != camera.picture) {
            scaled.recycle();
        }
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (privacy) {
                pixels[i] = Color.BLACK;
                continue;
            }
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int luma = (r * 77 + g * 150 + b * 29) >> 8;
            r = adjust(luma + (r - luma) * saturation / 64, brightness, contrast);
            g = adjust(luma + (g - luma) * saturation / 64, brightness, contrast);
            b = adjust(luma + (b - luma) * saturation / 64, brightness, contrast);
            pixels[i] = Color.rgb(r, g, b);
        }
        camera.frame = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        camera.frameKey = key;
        return camera.frame;
    }

    private static int adjust(int channel, int brightness, int contrast) {
        int value = (channel - 128) * contrast / 32 + 128 + brightness * 2;
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static Bitmap picture(Camera camera, Size size) {
        if (camera.picture == null && camera.pictureFile != null) {
            camera.picture = BitmapFactory.decodeFile(camera.pictureFile);
        }
        if (camera.picture != null) {
            return camera.picture;
        }
        // No picture given: the camera sees a diagonal ramp
        int[] pixels = new int[size.width * size.height];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int level = (x + y) * 255 / Math.max(1, size.width + size.height - 2);
                pixels[y * size.width + x] = Color.rgb(level, 255 - level, 128);
            }
        }
        return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
    }

    static synchronized void draw(Object surface, Bitmap frame) {
        drawn.put(surface, frame);
    }

    /** The last frame a camera drew into the surface, or null; the caller must not change it. */
    public static synchronized Bitmap lastFrame(Object surface) {
        return drawn.get(surface);
    }

    /** The surfaces frames were drawn into. */
    public static synchronized List<Object> drawnSurfaces() {
        return new ArrayList<>(drawn.keySet());
    }

    /**
     * One frame in a UVCCamera pixel format: 0 raw (the mode's own data: JPEG for MJPEG, YUYV for
     * uncompressed), 1 YUV420 planar, 2 NV12, 3 NV21, 4 RGB, 5 RGB565, 6 RGBX, 7 BGR.
     */
    static byte[] pixels(Bitmap frame, int pixelFormat, int type) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        int count = argb.length;
        switch (pixelFormat) {
            case 0: {
                // Raw MJPEG here is the rendered frame freshly encoded as JPEG at quality 90, not
                // the camera's own compressed data.
                if (type == 7) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    return stream.toByteArray();
                }
                byte[] out = new byte[(count + 1) / 2 * 4];
                for (int i = 0; i < count; i += 2) {
                    int second = i + 1 < count ? argb[i + 1] : argb[i];
                    out[i * 2] = (byte) y(argb[i]);
                    out[i * 2 + 1] = (byte) ((u(argb[i]) + u(second)) / 2);
                    out[i * 2 + 2] = (byte) y(second);
                    out[i * 2 + 3] = (byte) ((v(argb[i]) + v(second)) / 2);
                }
                return out;
            }
            case 1:
            case 2:
            case 3: {
                byte[] out = new byte[count + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
                int quarter = ((width + 1) / 2) * ((height + 1) / 2);
                for (int i = 0; i < count; i++) {
                    out[i] = (byte) y(argb[i]);
                }
                for (int row = 0; row < height; row += 2) {
                    for (int column = 0; column < width; column += 2) {
                        int pixel = argb[row * width + column];
                        int index = (row / 2) * ((width + 1) / 2) + column / 2;
                        if (pixelFormat == 1) {
                            out[count + index] = (byte) u(pixel);
                            out[count + quarter + index] = (byte) v(pixel);
                        } else {
                            out[count + index * 2] = (byte) (pixelFormat == 2 ? u(pixel) : v(pixel));
                            out[count + index * 2 + 1] = (byte) (pixelFormat == 2 ? v(pixel) : u(pixel));
                        }
                    }
                }
                return out;
            }
            case 5: {
                byte[] out = new byte[count * 2];
                for (int i = 0; i < count; i++) {
                    int p = argb[i];
                    int value = ((Color.red(p) >> 3) << 11) | ((Color.green(p) >> 2) << 5) | (Color.blue(p) >> 3);
                    out[i * 2] = (byte) value;
                    out[i * 2 + 1] = (byte) (value >> 8);
                }
                return out;
            }
            default: {
                // 4 RGB, 6 RGBX, 7 BGR
                int step = pixelFormat == 6 ? 4 : 3;
                byte[] out = new byte[count * step];
                for (int i = 0; i < count; i++) {
                    int p = argb[i];
                    boolean bgr = pixelFormat == 7;
                    out[i * step] = (byte) (bgr ? Color.blue(p) : Color.red(p));
                    out[i * step + 1] = (byte) Color.green(p);
                    out[i * step + 2] = (byte) (bgr ? Color.red(p) : Color.blue(p));
                    if (step == 4) {
                        out[i * step + 3] = (byte) 0xff;
                    }
                }
                return out;
            }
        }
    }

    private static int y(int p) {
        return clamp((66 * Color.red(p) + 129 * Color.green(p) + 25 * Color.blue(p) + 128 >> 8) + 16);
    }

    private static int u(int p) {
        return clamp((-38 * Color.red(p) - 74 * Color.green(p) + 112 * Color.blue(p) + 128 >> 8) + 128);
    }

    private static int v(int p) {
        return clamp((112 * Color.red(p) - 94 * Color.green(p) - 18 * Color.blue(p) + 128 >> 8) + 128);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}

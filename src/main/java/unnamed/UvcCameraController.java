/*
 * Drives one USB video camera through a CameraHelper and reports to callers through MethodResult
 * objects and plain maps of strings, numbers and lists. The usual order is openCamera, which
 * creates the helper and schedules a retry task, then requestPermission or connectDevice to pick
 * and select a device, then updatePreviewState once the camera reports open, and disconnect to
 * release everything. Mutable fields hold the shared session state: the helper, preview flags, the
 * requested and last good preview size, the output surface and preview views, filter and transform
 * settings, and generation counters. Static helpers convert sizes and devices to maps, encode and
 * transform frames, and look up entries in the camera control table.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.usb.UsbDevice;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.herohan.uvcapp.CameraHelper;
import com.herohan.uvcapp.ICameraHelper;
import com.herohan.uvcapp.IImageCapture;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Most methods read and write the public fields directly and do no locking. Status changes are
 * delivered to listeners by posting to the main-thread handler.
 */
public final class UvcCameraController {
    // Vendor/product id pairs that are never treated as cameras
    public static final Set excludedDeviceIds = Collections.singleton(new KeyValuePair(8183, 19));
    /**
     * Lowercase phrases matched against a device's display name; isCameraDevice rejects any device
     * whose name contains one of them.
     */
    public static final List touchKeywords = Lists.asList(new String[]{"touch device", "touchscreen", "touch screen"});

    /**
     * The table that resolveControl searches by key and describeControl reports on. Each entry
     * gives a key, a display label, a value type, five function objects run against a UVCControl
     * (among them the range, value and supported getters read by describeControl), and either a
     * map from raw integer values to labels or null when the value is a plain number or boolean.
     */
    public static final List controls = Lists.asList(new CameraControl[]{
            new CameraControl("scanningMode", "Scanning Mode", ValueType.INTEGER, new CurrentValueQuery(0), new MinValueQuery(2), new MinValueQuery(12), new UvcControlDispatcher(8), new UvcControlDispatcher2(0), Maps.mapOf(new KeyValuePair(0, "Interlaced"), new KeyValuePair(1, "Progressive"))),
            new CameraControl("autoExposureMode", "Auto Exposure Mode", ValueType.INTEGER, new UvcControlDispatcher2(10), new UvcControlDispatcher2(20), new DefaultValueQuery(0), new UvcControlDispatcher(20), new DefaultValueQuery(19), Maps.mapOf(new KeyValuePair(1, "Manual"), new KeyValuePair(2, "Auto"), new KeyValuePair(4, "Shutter Priority"), new KeyValuePair(8, "Aperture Priority"))),
            new CameraControl("autoExposurePriority", "Auto Exposure Priority", ValueType.INTEGER, new UvcControlDispatcher2(4), new DefaultValueQuery(25), new CurrentValueQuery(5), new UvcControlDispatcher(28), new CurrentValueQuery(24), Maps.mapOf(new KeyValuePair(0, "Constant Frame Rate"), new KeyValuePair(1, "Variable Frame Rate"))),
            new CameraControl("exposureTimeAbsolute", "Exposure Time", ValueType.INTEGER, new InfoQuery(4), new InfoQuery(13), new InfoQuery(24), new UvcControlDispatcher(2), new MinValueQuery(1), null),
            new CameraControl("exposureTimeRelative", "Exposure Time Relative", ValueType.INTEGER, new MinValueQuery(3), new MinValueQuery(4), new MinValueQuery(5), new UvcControlDispatcher(3), new MinValueQuery(6), null),
            new CameraControl("focusAbsolute", "Focus", ValueType.INTEGER, new MinValueQuery(7), new MinValueQuery(9), new MinValueQuery(10), new UvcControlDispatcher(4), new MinValueQuery(11), null),
            new CameraControl("focusRelative", "Focus Relative", ValueType.INTEGER, new MinValueQuery(13), new MinValueQuery(14), new MinValueQuery(15), new UvcControlDispatcher(5), new MinValueQuery(16), null),
            new CameraControl("irisAbsolute", "Iris", ValueType.INTEGER, new MinValueQuery(17), new MinValueQuery(18), new MinValueQuery(19), new UvcControlDispatcher(7), new MinValueQuery(20), null),
            new CameraControl("irisRelative", "Iris Relative", ValueType.INTEGER, new MinValueQuery(21), new MinValueQuery(22), new MinValueQuery(23), new UvcControlDispatcher(9), new MinValueQuery(25), null),
            new CameraControl("zoomAbsolute", "Zoom", ValueType.INTEGER, new MinValueQuery(26), new MinValueQuery(27), new MinValueQuery(28), new UvcControlDispatcher(10), new MinValueQuery(29), null),
            new CameraControl("zoomRelative", "Zoom Relative", ValueType.INTEGER, new UvcControlDispatcher2(1), new UvcControlDispatcher2(2), new UvcControlDispatcher2(3), new UvcControlDispatcher(11), new UvcControlDispatcher2(5), null),
            new CameraControl("panAbsolute", "Pan", ValueType.INTEGER, new UvcControlDispatcher2(6), new UvcControlDispatcher2(7), new UvcControlDispatcher2(8), new UvcControlDispatcher(12), new UvcControlDispatcher2(9), null),
            new CameraControl("tiltAbsolute", "Tilt", ValueType.INTEGER, new UvcControlDispatcher2(11), new UvcControlDispatcher2(12), new UvcControlDispatcher2(14), new UvcControlDispatcher(13), new UvcControlDispatcher2(15), null),
            new CameraControl("panRelative", "Pan Relative", ValueType.INTEGER, new UvcControlDispatcher2(16), new UvcControlDispatcher2(17), new UvcControlDispatcher2(18), new UvcControlDispatcher(14), new UvcControlDispatcher2(19), null),
            new CameraControl("tiltRelative", "Tilt Relative", ValueType.INTEGER, new UvcControlDispatcher2(21), new UvcControlDispatcher2(23), new UvcControlDispatcher2(24), new UvcControlDispatcher(15), new UvcControlDispatcher2(25), null),
            new CameraControl("rollAbsolute", "Roll", ValueType.INTEGER, new UvcControlDispatcher2(26), new UvcControlDispatcher2(27), new UvcControlDispatcher2(28), new UvcControlDispatcher(16), new UvcControlDispatcher2(29), null),
            new CameraControl("rollRelative", "Roll Relative", ValueType.INTEGER, new DefaultValueQuery(2), new DefaultValueQuery(3), new DefaultValueQuery(4), new UvcControlDispatcher(17), new DefaultValueQuery(5), null),
            new CameraControl("focusAuto", "Auto Focus", ValueType.BOOLEAN, new DefaultValueQuery(6), new DefaultValueQuery(7), new DefaultValueQuery(8), new UvcControlDispatcher(18), new DefaultValueQuery(9), null),
            new CameraControl("privacy", "Privacy", ValueType.BOOLEAN, new DefaultValueQuery(10), new DefaultValueQuery(11), new DefaultValueQuery(12), new UvcControlDispatcher(21), new DefaultValueQuery(13), null),
            new CameraControl("brightness", "Brightness", ValueType.INTEGER, new DefaultValueQuery(14), new DefaultValueQuery(15), new DefaultValueQuery(16), new UvcControlDispatcher(22), new DefaultValueQuery(18), null),
            new CameraControl("contrast", "Contrast", ValueType.INTEGER, new CurrentValueQuery(9), new CurrentValueQuery(18), new CurrentValueQuery(27), new SupportedQuery(3), new InfoQuery(14), null),
            new CameraControl("hue", "Hue", ValueType.INTEGER, new InfoQuery(23), new ResetQuery(2), new MinValueQuery(8), new UvcControlDispatcher(6), new MinValueQuery(24), null),
            new CameraControl("saturation", "Saturation", ValueType.INTEGER, new UvcControlDispatcher2(13), new UvcControlDispatcher2(22), new DefaultValueQuery(1), new UvcControlDispatcher(19), new DefaultValueQuery(17), null),
            new CameraControl("sharpness", "Sharpness", ValueType.INTEGER, new DefaultValueQuery(20), new DefaultValueQuery(22), new DefaultValueQuery(23), new UvcControlDispatcher(23), new DefaultValueQuery(24), null),
            new CameraControl("gamma", "Gamma", ValueType.INTEGER, new DefaultValueQuery(26), new DefaultValueQuery(27), new DefaultValueQuery(28), new UvcControlDispatcher(24), new DefaultValueQuery(29), null),
            new CameraControl("whiteBalanceTemperature", "White Balance Temperature", ValueType.INTEGER, new CurrentValueQuery(1), new CurrentValueQuery(2), new CurrentValueQuery(3), new UvcControlDispatcher(25), new CurrentValueQuery(4), null),
            new CameraControl("whiteBalanceComponent", "White Balance Component", ValueType.INTEGER, new CurrentValueQuery(6), new CurrentValueQuery(7), new CurrentValueQuery(8), new UvcControlDispatcher(26), new CurrentValueQuery(10), null),
            new CameraControl("backlightCompensation", "Backlight Compensation", ValueType.INTEGER, new CurrentValueQuery(11), new CurrentValueQuery(12), new CurrentValueQuery(13), new UvcControlDispatcher(27), new CurrentValueQuery(14), null),
            new CameraControl("gain", "Gain", ValueType.INTEGER, new CurrentValueQuery(15), new CurrentValueQuery(16), new CurrentValueQuery(17), new UvcControlDispatcher(29), new CurrentValueQuery(19), null),
            new CameraControl("powerlineFrequency", "Powerline Frequency", ValueType.INTEGER, new CurrentValueQuery(20), new CurrentValueQuery(21), new CurrentValueQuery(22), new SupportedQuery(0), new CurrentValueQuery(23), Maps.mapOf(new KeyValuePair(0, "Disabled"), new KeyValuePair(1, "50Hz"), new KeyValuePair(2, "60Hz"), new KeyValuePair(3, "Auto"))),
            new CameraControl("hueAuto", "Auto Hue", ValueType.BOOLEAN, new CurrentValueQuery(25), new CurrentValueQuery(26), new CurrentValueQuery(28), new SupportedQuery(1), new CurrentValueQuery(29), null),
            new CameraControl("whiteBalanceTemperatureAuto", "Auto White Balance Temperature", ValueType.BOOLEAN, new InfoQuery(0), new InfoQuery(1), new InfoQuery(2), new SupportedQuery(2), new InfoQuery(3), null),
            new CameraControl("whiteBalanceComponentAuto", "Auto White Balance Component", ValueType.BOOLEAN, new InfoQuery(5), new InfoQuery(6), new InfoQuery(7), new SupportedQuery(4), new InfoQuery(8), null),
            new CameraControl("digitalMultiplier", "Digital Multiplier", ValueType.INTEGER, new InfoQuery(9), new InfoQuery(10), new InfoQuery(11), new SupportedQuery(5), new InfoQuery(12), null),
            new CameraControl("digitalMultiplierLimit", "Digital Multiplier Limit", ValueType.INTEGER, new InfoQuery(15), new InfoQuery(16), new InfoQuery(17), new SupportedQuery(6), new InfoQuery(18), null),
            new CameraControl("analogVideoStandard", "Analog Video Standard", ValueType.INTEGER, new InfoQuery(19), new InfoQuery(20), new InfoQuery(21), new SupportedQuery(7), new InfoQuery(22), null),
            new CameraControl("analogVideoLockState", "Analog Video Lock State", ValueType.INTEGER, new InfoQuery(25), new InfoQuery(26), new InfoQuery(27), new SupportedQuery(8), new InfoQuery(28), null),
            new CameraControl("contrastAuto", "Auto Contrast", ValueType.BOOLEAN, new InfoQuery(29), new ResetQuery(0), new ResetQuery(1), new SupportedQuery(9), new MinValueQuery(0), null)});
    /**
     * Gives file names millisecond precision, year first, with Locale.US so the digits do not
     * depend on the device locale.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);

    public CaptureCallback pendingCapture;
    public boolean recording;
    public boolean stopping;
    /**
     * Incremented by resetCaptureState, so each reset gives capture work a new session number.
     */
    public int sessionGeneration;
    public CaptureCallback frameListener;
    public boolean frameCallbackActive;
    /**
     * Incremented by clearFrameCallback each time frame delivery is turned off.
     */
    public int frameGeneration;
    public long lastFrameTime;
    public Activity activity;
    public CameraHelper cameraHelper;
    public boolean opening;
    public boolean previewing;
    public UsbDevice device;
    public Integer deviceId;
    public Size previewSize;
    /**
     * Copy of the last size that was previewed successfully; applyResolution rolls back to it when
     * switching to a new size fails.
     */
    public Size lastPreviewSize;
    /**
     * Incremented by openCamera, connectDevice and disconnect. openCamera and connectDevice pass
     * the new value to the delayed task they post, so any later open, connect or disconnect moves
     * the counter past the value that task holds.
     */
    public int openCounter;
    public Surface surface;
    /**
     * True only while the current surface is registered with the helper; attachSurface and
     * detachSurface keep it in step so a surface is not added or removed twice.
     */
    public boolean surfaceAdded;
    public AspectPreviewView primaryView;
    /**
     * Created by ensurePreviewView only when there is no primaryView; removeOverlayView takes it
     * out of the window again.
     */
    public AspectPreviewView overlayView;
    public CameraMaskView filterPreview;
    public CaptureCallback stateListener;
    public boolean isCapturing;
    public HandlerThread encoderThread;
    public Handler encoderHandler;
    public final Context context;
    public boolean fallbackAllowed;
    public FilterMode filterMode;
    public FilterSettings filterState;
    public PreviewTransform previewTransform;
    public String status;
    public String statusText;
    public final Handler mainHandler;
    public CaptureOptions captureOptions;
    public FrameConfig frameConfig;
    public final OpenTimeout openTimeout;
    public final PluginCallbackAdapter frameCallback;
    public final CameraStateListener cameraStateListener;
    public final SurfaceStateCallback surfaceCallback;

    /**
     * Sets defaults (no filter, identity transform, idle status), creates the main-thread handler,
     * and builds the listener objects that are bound to this controller. No camera is opened here.
     */
    public UvcCameraController(Context context) {
        this.context = context;
        this.fallbackAllowed = true;
        this.filterMode = FilterMode.NONE;
        this.filterState = new FilterSettings();
        this.previewTransform = new PreviewTransform();
        this.status = "idle";
        this.statusText = "等待 USB 摄像头";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.captureOptions = new CaptureOptions(null, null, null, 0, 0, 63);
        this.frameConfig = new FrameConfig(3, 15);
        this.openTimeout = new OpenTimeout(2, this);
        this.frameCallback = new PluginCallbackAdapter(this);
        // Runs before the listener objects are built, and is given the application context rather
        // than the context passed in.
        ContextInitializer.init((Application) context.getApplicationContext());
        this.cameraStateListener = new CameraStateListener(this);
        this.surfaceCallback = new SurfaceStateCallback(23, this);
    }

    /**
     * Two sizes match when width, height and type are equal and their frame rates agree, either
     * directly or because one side lists the other's rate. Example: a 640x480 type 7 mode at 30
     * fps with fpsList [30, 15] matches a 640x480 type 7 request at 15 fps, since 15 appears in
     * the first list.
     */
    public static boolean isSameMode(Size size, Size other) {
        int fps = size.fps;
        int otherFps = other.fps;
        boolean fpsMatches = false;
        if (fps == otherFps) {
            fpsMatches = true;
        } else {
            List<Integer> fpsList = size.fpsList;
            // A null fpsList is treated as listing no rates, so only the direct fps comparison or
            // the other side's list can still give a match.
            if (fpsList != null && fpsList.contains(otherFps)) {
                fpsMatches = true;
            } else {
                List<Integer> otherFpsList = other.fpsList;
                if (otherFpsList != null && otherFpsList.contains(size.fps)) {
                    fpsMatches = true;
                }
            }
        }
        return size.width == other.width && size.height == other.height && size.type == other.type && fpsMatches;
    }

    /**
     * Builds a Size from a loosely typed map. Non-numeric or non-positive width or height gives
     * null. Example: {width: 1280, height: 720, format: "yuyv"} has no "type", the format
     * uppercases to YUYV, so the result is type 5, fps 30 and fpsList [30].
     */
    public static Size sizeFromMap(Object value) {
        Map map = value instanceof Map ? (Map) value : null;
        if (map == null) {
            return null;
        }
        Object widthValue = map.get("width");
        if (!(widthValue instanceof Number)) {
            return null;
        }
        int width = ((Number) widthValue).intValue();
        Object heightValue = map.get("height");
        if (!(heightValue instanceof Number)) {
            return null;
        }
        int height = ((Number) heightValue).intValue();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int type;
        Object typeValue = map.get("type");
        // A numeric "type" key wins over "format"; any format that is missing or not one of the
        // three uncompressed names falls through to type 7.
        if (typeValue instanceof Number) {
            type = ((Number) typeValue).intValue();
        } else {
            Object formatValue = map.get("format");
            String format = formatValue instanceof String ? ((String) formatValue).toUpperCase(Locale.US) : null;
            // Uncompressed formats map to type 5, everything else to MJPEG (7)
            if (format != null && (format.equals("UNCOMPRESSED") || format.equals("YUV") || format.equals("YUYV"))) {
                type = 5;
            } else {
                type = 7;
            }
        }
        Object fpsValue = map.get("fps");
        int fps = fpsValue instanceof Number ? ((Number) fpsValue).intValue() : 30;
        Object fpsListValue = map.get("fpsList");
        List fpsList;
        // Non-numeric entries are dropped, so a list of only strings gives an empty fpsList rather
        // than falling back to [fps].
        if (fpsListValue instanceof List) {
            ArrayList parsed = new ArrayList();
            for (Object entry : (List) fpsListValue) {
                if (entry instanceof Number) {
                    parsed.add(((Number) entry).intValue());
                }
            }
            fpsList = parsed;
        } else {
            fpsList = Lists.single(fps);
        }
        // The fpsList is copied into a fresh ArrayList, so the returned Size does not share the
        // list built here.
        return new Size(type, width, height, fps, new ArrayList(fpsList));
    }

    /**
     * Falls back to the system device name when the product name is null or blank, so the result
     * is used both for display and for isCameraDevice's keyword check.
     */
    public static String getDisplayName(UsbDevice usbDevice) {
        String productName = usbDevice.getProductName();
        if (productName != null && !Strings.isBlank(productName)) {
            return productName;
        }
        return usbDevice.getDeviceName();
    }

    /**
     * Returns the same bitmap object when the transform is the identity; otherwise a new bitmap,
     * which the caller is responsible for recycling.
     */
    public static Bitmap applyTransform(Bitmap bitmap, PreviewTransform transform) {
        if (!transform.hasTransform()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float centerX = bitmap.getWidth() / 2.0f;
        float centerY = bitmap.getHeight() / 2.0f;
        // Mirroring scales x by -1 and flipping scales y by -1, both about the centre, so the
        // image stays in place; rotation is applied after the mirror and flip.
        matrix.postScale(transform.mirrored ? -1.0f : 1.0f, transform.flipped ? -1.0f : 1.0f, centerX, centerY);
        if (transform.rotationDegrees != 0) {
            matrix.postRotate((float) transform.rotationDegrees, centerX, centerY);
        }
        // createBitmap sizes the output to the transformed bounds, so a 90 or 270 degree rotation
        // of a 640x480 bitmap gives a 480x640 result. The true argument turns on filtering for
        // non-right-angle rotations.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reports bad_args on the given result and returns null when the key is missing, blank or not
     * in the control table, so callers only need to check for null before using the control.
     */
    public static CameraControl resolveControl(Object args, MethodResult result) {
        Map map = args instanceof Map ? (Map) args : null;
        Object keyValue = map != null ? map.get("key") : null;
        String key = keyValue instanceof String ? (String) keyValue : null;
        if (key == null || Strings.isBlank(key)) {
            result.error("bad_args", "camera control key is required", null);
            return null;
        }
        // Linear search in table order; keys are unique in the table, so the first match is the
        // only one.
        for (Object control : controls) {
            if (Checks.areEqual(((CameraControl) control).key, key)) {
                return (CameraControl) control;
            }
        }
        result.error("bad_args", "unknown camera control: ".concat(key), null);
        return null;
    }

    /**
     * Builds a map for one control. Range and current value are read only when the control reports
     * itself supported, and a getter that throws leaves that entry null rather than failing the
     * whole description.
     */
    public static Map describeControl(UVCControl uvcControl, CameraControl control) {
        boolean supported = isControlSupported(uvcControl, control);
        int[] range = null;
        if (supported) {
            try {
                range = (int[]) control.rangeGetter.invoke(uvcControl);
            } catch (Throwable ignored) {
                // no range reported for this control
            }
        }
        Object value = null;
        if (supported) {
            try {
                value = control.valueGetter.invoke(uvcControl);
            } catch (Throwable ignored) {
                // no current value reported for this control
            }
        }
        Object defaultValue = null;
        // The range array is read as min, max, default at positions 0, 1 and 2; a shorter array
        // gives null for the missing positions.
        Integer rawDefault = range != null ? IntArrays.getOrNull(range, 2) : null;
        if (rawDefault != null) {
            int defaultInt = rawDefault;
            // For boolean controls the raw default becomes true when greater than zero. Example: a
            // range of [0, 1, 1] for an auto-focus control gives min 0, max 1 and defaultValue
            // true.
            defaultValue = control.valueType == ValueType.BOOLEAN ? (Object) Boolean.valueOf(defaultInt > 0) : Integer.valueOf(defaultInt);
        }
        return Maps.mapOf(
                new KeyValuePair("key", control.key),
                new KeyValuePair("label", control.label),
                new KeyValuePair("valueType", control.valueType.wireName),
                new KeyValuePair("supported", supported),
                new KeyValuePair("value", value),
                new KeyValuePair("min", range != null ? IntArrays.getOrNull(range, 0) : null),
                new KeyValuePair("max", range != null ? IntArrays.getOrNull(range, 1) : null),
                new KeyValuePair("defaultValue", defaultValue),
                new KeyValuePair("values", control.values));
    }

    /**
     * Deep-copies a size so that stored fields and returned lists never share an fpsList with the
     * helper; a null fpsList becomes an empty one.
     */
    public static Size copySize(Size size) {
        List<Integer> fpsList = size.fpsList;
        List list = fpsList == null ? EmptyLists.INSTANCE : fpsList;
        return new Size(size.type, size.width, size.height, size.fps, new ArrayList(list));
    }

    /**
     * The label joins the display name with the vendor and product ids so devices with the same
     * name can still be told apart.
     */
    public static Map describeDevice(UsbDevice usbDevice) {
        return Maps.mapOf(
                new KeyValuePair("deviceId", usbDevice.getDeviceId()),
                new KeyValuePair("vendorId", usbDevice.getVendorId()),
                new KeyValuePair("productId", usbDevice.getProductId()),
                new KeyValuePair("name", getDisplayName(usbDevice)),
                new KeyValuePair("label", getDisplayName(usbDevice) + " · VID " + usbDevice.getVendorId() + " · PID " + usbDevice.getProductId()));
    }

    /**
     * Compresses an already transformed bitmap and returns the bytes plus metadata; the transform
     * is passed only to be echoed in the result. Throws IOException when compress returns false.
     */
    public static Map encodeSnapshot(Bitmap bitmap, CaptureOptions options, PreviewTransform transform) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String format = options.format;
        // Only the exact lowercase string png selects PNG; parseCaptureOptions lowercases the
        // format before it gets here. PNG is lossless, so the clamped quality has no effect on it.
        boolean png = Checks.areEqual(format, "png");
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (png) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        if (bitmap.compress(compressFormat, ClampUtil.clamp(options.quality, 1, 100), stream)) {
            return Maps.mapOf(
                    new KeyValuePair("bytes", stream.toByteArray()),
                    new KeyValuePair("width", bitmap.getWidth()),
                    new KeyValuePair("height", bitmap.getHeight()),
                    new KeyValuePair("format", format),
                    new KeyValuePair("timestampMillis", System.currentTimeMillis()),
                    new KeyValuePair("mirrored", transform.mirrored),
                    new KeyValuePair("flipped", transform.flipped),
                    new KeyValuePair("rotationDegrees", transform.rotationDegrees),
                    new KeyValuePair("transform", transform.toMap()));
        }
        throw new IOException("Bitmap compress failed");
    }

    /**
     * Turns one raw YUV frame into JPEG bytes. Without a transform this is a single encode at the
     * requested quality; with one, the frame is encoded at quality 100, decoded, transformed, and
     * encoded again at the requested quality.
     */
    public static JpegFrame encodeRawFrame(RawFrame frame) throws IOException {
        PreviewTransform transform = frame.transform;
        int quality = frame.quality;
        // Encode losslessly first when the frame still has to be transformed and re-encoded
        int firstPassQuality = transform.hasTransform() ? 100 : quality;
        // Format code 17 tells YuvImage how frame.data is laid out; width and height must match
        // that data, or the encode fails or reads the wrong pixels.
        YuvImage yuvImage = new YuvImage(frame.data, 17, frame.width, frame.height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (!yuvImage.compressToJpeg(new Rect(0, 0, frame.width, frame.height), ClampUtil.clamp(firstPassQuality, 1, 100), stream)) {
            throw new IOException("Raw frame JPEG encode failed");
        }
        byte[] jpeg = stream.toByteArray();
        if (!transform.hasTransform()) {
            return new JpegFrame(jpeg, frame.width, frame.height);
        }
        // A null decode result is turned into an IOException rather than being passed on to
        // applyTransform.
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (decoded == null) {
            throw new IOException("Raw frame decode failed");
        }
        Bitmap transformedCopy = null;
        try {
            Bitmap transformed = applyTransform(decoded, transform);
            // applyTransform can hand back the input bitmap; keeping a separate reference only
            // when they differ stops the finally block from recycling the same bitmap twice.
            if (transformed != decoded) {
                transformedCopy = transformed;
            }
            ByteArrayOutputStream transformedStream = new ByteArrayOutputStream();
            if (!transformed.compress(Bitmap.CompressFormat.JPEG, quality, transformedStream)) {
                throw new IOException("Bitmap compress failed");
            }
            return new JpegFrame(transformedStream.toByteArray(), transformed.getWidth(), transformed.getHeight());
        } finally {
            if (transformedCopy != null) {
                transformedCopy.recycle();
            }
            decoded.recycle();
        }
    }

    // Bytes needed for one frame of the given pixel format, capped at Integer.MAX_VALUE
    public static Integer estimateFrameBytes(int format, int width, int height) {
        // Multiplying as long keeps a large width times height from overflowing int. Example:
        // format 1 at 1920x1080 is 2073600 pixels times 3 / 2 = 3110400 bytes; format 6 at
        // 50000x50000 is 10000000000 bytes, which is capped to 2147483647.
        long pixels = (long) width * height;
        long bytes;
        switch (format) {
            case 1:
            case 2:
            case 3:
                bytes = pixels * 3L / 2L;
                break;
            case 4:
            case 7:
                bytes = pixels * 3L;
                break;
            case 5:
                bytes = pixels * 2L;
                break;
            case 6:
                bytes = pixels * 4L;
                break;
            default:
                // Any format code outside 1 to 7 returns null, so callers must handle an unknown
                // size.
                return null;
        }
        return (int) (bytes > 2147483647L ? 2147483647L : bytes);
    }

    /**
     * Only a real Boolean under fallbackToNearest counts; a missing key, a string or a non-map
     * argument all give the supplied default.
     */
    public static boolean readFallbackFlag(Object args, boolean defaultValue) {
        Map map = args instanceof Map ? (Map) args : null;
        if (map != null) {
            Object flag = map.get("fallbackToNearest");
            if (flag instanceof Boolean) {
                return (Boolean) flag;
            }
        }
        return defaultValue;
    }

    /**
     * Reads capture options with defaults and clamping. Example: {format: "PNG", quality: 150,
     * fps: 0} gives format png, quality 100 and fps 1, with width taken from defaultWidth and
     * height null.
     */
    public static CaptureOptions parseCaptureOptions(Object args, Integer defaultWidth) {
        Map map = args instanceof Map ? (Map) args : null;
        if (map == null) {
            map = EmptyMaps.INSTANCE;
        }
        Object widthValue = map.get("width");
        Integer width;
        if (widthValue instanceof Number) {
            int parsedWidth = ((Number) widthValue).intValue();
            // A zero or negative width falls back to defaultWidth, while a bad height just stays
            // null; the two are treated differently.
            width = parsedWidth > 0 ? Integer.valueOf(parsedWidth) : defaultWidth;
        } else {
            width = defaultWidth;
        }
        Object heightValue = map.get("height");
        Integer height = null;
        if (heightValue instanceof Number) {
            int parsedHeight = ((Number) heightValue).intValue();
            if (parsedHeight > 0) {
                height = parsedHeight;
            }
        }
        Object formatValue = map.get("format");
        String format = formatValue instanceof String ? (String) formatValue : "jpeg";
        String lowerCase = format.toLowerCase(Locale.US);
        // Anything other than jpeg or png, in any case, becomes jpeg, so later format checks only
        // ever see these two lowercase values.
        if (!lowerCase.equals("jpeg") && !lowerCase.equals("png")) {
            lowerCase = "jpeg";
        }
        Object qualityValue = map.get("quality");
        int quality = ClampUtil.clamp(qualityValue instanceof Number ? ((Number) qualityValue).intValue() : 85, 1, 100);
        Object fpsValue = map.get("fps");
        int fps = ClampUtil.clamp(fpsValue instanceof Number ? ((Number) fpsValue).intValue() : 5, 1, 30);
        return new CaptureOptions(width, height, lowerCase, quality, fps, 32);
    }

    /**
     * Returns false both when the supported getter throws and when it returns null, since
     * requireNonNull turns a null into an exception that is caught here.
     */
    public static boolean isControlSupported(UVCControl uvcControl, CameraControl control) {
        Object result;
        try {
            result = Objects.requireNonNull((Boolean) control.supportedGetter.invoke(uvcControl));
        } catch (Throwable e) {
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }

    /**
     * Checks in this order: the excluded vendor and product pairs, then the touch keywords in the
     * display name, then the device class, then each interface class. A device is accepted as soon
     * as the video class shows up.
     */
    public static boolean isCameraDevice(UsbDevice usbDevice) {
        if (excludedDeviceIds.contains(new KeyValuePair(usbDevice.getVendorId(), usbDevice.getProductId()))) {
            return false;
        }
        // Lowercasing here lets the lowercase keywords match names in any case, even though
        // indexOf is called with ignoreCase false.
        String lowerCase = getDisplayName(usbDevice).toLowerCase(Locale.US);
        for (Object keyword : touchKeywords) {
            if (Strings.indexOf(lowerCase, (String) keyword, 0, false) >= 0) {
                return false;
            }
        }
        // 14 is the USB video device class
        if (usbDevice.getDeviceClass() == 14) {
            return true;
        }
        int interfaceCount = usbDevice.getInterfaceCount();
        for (int index = 0; index < interfaceCount; index++) {
            if (usbDevice.getInterface(index).getInterfaceClass() == 14) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 5 is reported as UNCOMPRESSED, 7 as MJPEG and any other as unknown, with the raw type
     * also included. A null fpsList is reported as an empty list.
     */
    public static Map sizeToMap(Size size) {
        int type = size.type;
        String format = type != 5 ? type != 7 ? "unknown" : "MJPEG" : "UNCOMPRESSED";
        Iterable fpsList = size.fpsList;
        if (fpsList == null) {
            fpsList = EmptyLists.INSTANCE;
        }
        ArrayList fpsValues = new ArrayList(CollectionSizes.sizeOrDefault(fpsList));
        for (Object fps : fpsList) {
            fpsValues.add(fps);
        }
        return Maps.mapOf(
                new KeyValuePair("width", size.width),
                new KeyValuePair("height", size.height),
                new KeyValuePair("type", size.type),
                new KeyValuePair("fps", size.fps),
                new KeyValuePair("format", format),
                new KeyValuePair("fpsList", fpsValues));
    }

    /**
     * The flag is cleared even when removeSurface throws or there is no helper, so the next
     * attachSurface call will try again.
     */
    public final void detachSurface() {
        Surface currentSurface = this.surface;
        if (currentSurface == null) {
            this.surfaceAdded = false;
        } else if (this.surfaceAdded) {
            try {
                ICameraHelper helper = this.cameraHelper;
                if (helper != null) {
                    helper.removeSurface(currentSurface);
                }
            } catch (Throwable ignored) {
            }
            this.surfaceAdded = false;
        }
    }

    /**
     * Only acts on a device once an open is under way. The first call just starts openCamera with
     * fallback allowed and returns; a later call takes the first camera that listUsbCameras finds.
     */
    public final void requestPermission(boolean reportMissing) {
        if (!this.opening) {
            openCamera(null, true);
            return;
        }
        ArrayList cameras = listUsbCameras();
        UsbDevice usbDevice = (UsbDevice) (!cameras.isEmpty() ? cameras.get(0) : null);
        if (usbDevice == null) {
            // With reportMissing false an empty device list is silent, so repeated checks do not
            // keep overwriting the status.
            if (reportMissing) {
                setStatus("no_device", "没有检测到 USB 摄像头");
            }
            return;
        }
        setStatus("requesting_usb", "正在请求 USB 授权");
        connectDevice(usbDevice);
    }

    /**
     * Tries exact matches in three steps of decreasing strictness: same mode, then same width,
     * height and type, then same width and height. Only when all three fail does it use
     * nearest-match selection, and only if fallbackToNearest is true; otherwise it returns null.
     * An empty supported list returns a copy of the request unchanged.
     */
    public final Size resolveSize(Size size, boolean fallbackToNearest) {
        ArrayList supportedSizes = getSupportedSizes();
        if (supportedSizes.isEmpty()) {
            return copySize(size);
        }
        Size match = null;
        for (Object candidate : supportedSizes) {
            if (isSameMode((Size) candidate, size)) {
                match = (Size) candidate;
                break;
            }
        }
        if (match == null) {
            for (Object candidate : supportedSizes) {
                Size candidateSize = (Size) candidate;
                if (candidateSize.width == size.width && candidateSize.height == size.height && candidateSize.type == size.type) {
                    match = candidateSize;
                    break;
                }
            }
            if (match == null) {
                for (Object candidate : supportedSizes) {
                    Size candidateSize = (Size) candidate;
                    if (candidateSize.width == size.width && candidateSize.height == size.height) {
                        match = candidateSize;
                        break;
                    }
                }
            }
        }
        if (match != null) {
            return copySize(match);
        }
        if (!fallbackToNearest) {
            return null;
        }
        int width = size.width;
        int height = size.height;
        // Guards the aspect ratio against division by zero; a request with height 0 still gets
        // area 0 from the unguarded height.
        int safeHeight = height < 1 ? 1 : height;
        long area = (long) width * height;
        // These five key functions are compared in order, so a later key is consulted only when
        // every earlier key gives equal results for the two sizes.
        Function1[] keys = {new AspectRatioKey((double) width / safeHeight), new AreaKey(area), new SizeDistanceKey(size, 0), new SizeDistanceKey(size, 1), new DefaultValueQuery(21)};
        // Pick the size that sorts lowest by the keys above, compared in order with nulls first
        Object best = null;
        Iterator iterator = supportedSizes.iterator();
        if (iterator.hasNext()) {
            best = iterator.next();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int comparison = 0;
                // Lexicographic comparison: the loop stops at the first key that tells the two
                // candidates apart. A null key value sorts before any non-null value.
                for (int index = 0; index < 5 && comparison == 0; index++) {
                    Function1 key = keys[index];
                    Comparable left = (Comparable) key.invoke(best);
                    Comparable right = (Comparable) key.invoke(next);
                    if (left == null) {
                        comparison = right == null ? 0 : -1;
                    } else if (right == null) {
                        comparison = 1;
                    } else {
                        comparison = left.compareTo(right);
                    }
                }
                // A later candidate replaces the best only when strictly greater, so on a full tie
                // the earlier one in supportedSizes is kept.
                if (comparison > 0) {
                    best = next;
                }
            }
        }
        Size nearest = (Size) best;
        if (nearest != null) {
            return copySize(nearest);
        }
        return copySize(size);
    }

    /**
     * Marks the preview as running only if the helper reports the camera open. previewing must be
     * set before attachSurface, which does nothing while it is false, and before updateFilterView,
     * which shows the filter only while previewing.
     */
    public final void updatePreviewState(Size size) {
        ICameraHelper helper = this.cameraHelper;
        boolean opened = helper != null && helper.isCameraOpened();
        this.previewing = opened;
        if (opened) {
            setStatus("previewing", "正在预览");
            if (size != null) {
                // Both the current and the last good size are updated, so a later failed
                // resolution switch can roll back to this one.
                this.previewSize = copySize(size);
                this.lastPreviewSize = copySize(size);
                setPreviewAspect(size);
            }
            attachSurface();
        } else {
            setStatus("disconnected", "摄像头已断开");
        }
        updateFilterView();
    }

    /**
     * Names the file USB_ plus the timestamp plus a shortened random id plus .jpg. On API 29 and
     * later it goes through MediaStore; on older versions it writes directly into
     * Pictures/TakePhoto and returns null if that folder cannot be created.
     */
    public final Map saveJpeg(byte[] bytes, int width, int height) throws IOException {
        String timestamp = timestampFormat.format(new Date());
        String uuid = UUID.randomUUID().toString();
        String fileName = "USB_" + timestamp + "_" + Strings.shorten(uuid) + ".jpg";
        if (Build.VERSION.SDK_INT >= 29) {
            return saveToMediaStore(width, height, fileName, bytes);
        }
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TakePhoto");
        if (!directory.exists() && !directory.mkdirs()) {
            Failures.report(directory.getAbsolutePath(), "Cannot create ");
            return null;
        }
        File file = new File(directory, fileName);
        // If the write fails the stream is still closed, and any error from closing is attached as
        // suppressed to the write error before that error is rethrown.
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(bytes);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                Throwables.addSuppressed(e, closeError);
            }
            throw e;
        }
        stream.close();
        // Asks the media scanner to index the new file so it shows up in the gallery; on this path
        // the map's uri is null and the label is the absolute path.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return Maps.mapOf(new KeyValuePair("uri", null), new KeyValuePair("label", file.getAbsolutePath()));
    }

    /**
     * Writes the bytes as a pending MediaStore image under Pictures/TakePhoto and then publishes
     * it. Width and height are recorded only when both are positive.
     */
    public final Map saveToMediaStore(int width, int height, String displayName, byte[] bytes) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", "image/jpeg");
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/TakePhoto");
            if (width > 0 && height > 0) {
                values.put("width", Integer.valueOf(width));
                values.put("height", Integer.valueOf(height));
            }
            // Keep the item hidden until the bytes are written
            values.put("is_pending", Integer.valueOf(1));
            // A null uri means the insert failed, and this is reported as an IOException.
            Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
            if (uri == null) {
                throw new IOException("Cannot create media item");
            }
            try {
                OutputStream stream = resolver.openOutputStream(uri);
                if (stream == null) {
                    throw new IOException("Cannot open media output stream");
                }
                try {
                    stream.write(bytes);
                } catch (Throwable e) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        Throwables.addSuppressed(e, closeError);
                    }
                    throw e;
                }
                stream.close();
                // Clearing is_pending makes the finished image visible to other apps; this is done
                // only after the stream has closed without error.
                ContentValues published = new ContentValues();
                published.put("is_pending", Integer.valueOf(0));
                resolver.update(uri, published, null, null);
                return Maps.mapOf(
                        new KeyValuePair("uri", uri.toString()),
                        new KeyValuePair("label", Environment.DIRECTORY_PICTURES + "/TakePhoto/" + displayName));
            } catch (IOException e) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Throwable ignored) {
                    // cleanup is best effort
                }
                throw e;
            } catch (RuntimeException e) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Throwable ignored) {
                    // cleanup is best effort
                }
                String message = e.getLocalizedMessage();
                throw new IOException(message == null ? "保存失败" : message, e);
            }
        } catch (Throwable thrown) {
            // Every throwable, including the IOExceptions above, is rethrown unchanged through
            // sneakyThrow even though this method declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Changes the preview resolution of an open camera and completes result exactly once. The
     * outcomes are camera_not_ready, resolution_not_supported (with the requested size and the
     * supported list), success with no change, success after a restart, or
     * switch_resolution_failed after a rollback.
     */
    public final void applyResolution(Size size, MethodResult result, boolean fallbackToNearest) {
        ICameraHelper helper = this.cameraHelper;
        if (helper != null && helper.isCameraOpened()) {
            Size resolved = resolveSize(size, fallbackToNearest);
            if (resolved == null) {
                String message = Texts.join(size.width, size.height, "当前相机不支持 ", " x ");
                // The error detail lists every supported size so the caller can offer valid
                // choices.
                KeyValuePair requested = new KeyValuePair("requested", sizeToMap(size));
                ArrayList supported = getSupportedSizes();
                ArrayList supportedMaps = new ArrayList(CollectionSizes.sizeOrDefault(supported));
                for (Object candidate : supported) {
                    supportedMaps.add(sizeToMap((Size) candidate));
                }
                result.error("resolution_not_supported", message, Maps.mapOf(requested, new KeyValuePair("supported", supportedMaps)));
                return;
            }
            Size current = helper.getPreviewSize();
            // If the camera is already running an equivalent mode, the preview is not restarted
            // and the call succeeds at once.
            if (current != null && isSameMode(current, resolved)) {
                result.success(null);
                return;
            }
            // The target size is stored and previewing cleared before the restart, so getStatusMap
            // does not report the camera as ready during the switch.
            this.previewSize = resolved;
            this.previewing = false;
            // The status tells the caller whether the exact request was used or a nearest fallback
            // was chosen instead.
            if (isSameMode(size, resolved)) {
                setStatus("switching_resolution", "正在切换预览分辨率");
            } else {
                setStatus("resolution_fallback", Texts.join(resolved.width, resolved.height, "请求分辨率不可用，已切换到 ", " x "));
            }
            // The helper is read and checked again; if it no longer reports an open camera, the
            // code at the end restores the last good size and reports camera_not_ready.
            ICameraHelper activeHelper = this.cameraHelper;
            if (activeHelper != null && activeHelper.isCameraOpened()) {
                Throwable failure = null;
                try {
                    // Stop, set size, update aspect and start run in one try, so a failure at any
                    // step leads into the rollback below.
                    activeHelper.stopPreview();
                    activeHelper.setPreviewSize(resolved);
                    setPreviewAspect(resolved);
                    activeHelper.startPreview();
                } catch (Throwable e) {
                    failure = e;
                }
                // lastPreviewSize is updated only after startPreview succeeds, so it always holds
                // a size that actually previewed.
                if (failure == null) {
                    this.lastPreviewSize = copySize(resolved);
                    updatePreviewState(resolved);
                    updateFrameCallback();
                    result.success(null);
                    return;
                }
                // Rollback path. The stored size and the camera revert to the last size that
                // previewed successfully, so status reports and later retries do not show the size
                // that just failed. If the camera can't preview at that size either, the preview
                // stays stopped and is reported as such.
                Size last = this.lastPreviewSize;
                Size restored;
                if (last != null) {
                    restored = copySize(last);
                    setPreviewAspect(restored);
                } else {
                    restored = null;
                }
                this.previewSize = restored;
                boolean restarted = false;
                try {
                    activeHelper.setPreviewSize(restored);
                    activeHelper.startPreview();
                    restarted = true;
                } catch (Throwable ignored) {
                }
                ICameraHelper currentHelper = this.cameraHelper;
                Size shown;
                if (currentHelper == null || (shown = currentHelper.getPreviewSize()) == null) {
                    shown = this.previewSize;
                }
                if (restarted) {
                    updatePreviewState(shown);
                    // The frame callback is registered again after a successful restart so frame
                    // delivery continues at the restored size.
                    updateFrameCallback();
                } else {
                    setStatus("disconnected", "摄像头已断开");
                }
                String message = failure.getLocalizedMessage();
                result.error("switch_resolution_failed", message == null ? "切换分辨率失败" : message, null);
                return;
            }
            // The helper was not usable for the switch, so the stored size goes back to the last
            // good one before status is refreshed.
            Size last = this.lastPreviewSize;
            this.previewSize = last != null ? copySize(last) : null;
            ICameraHelper currentHelper = this.cameraHelper;
            Size shown;
            if (currentHelper == null || (shown = currentHelper.getPreviewSize()) == null) {
                shown = this.previewSize;
            }
            updatePreviewState(shown);
            result.error("camera_not_ready", "摄像头还没有准备好", null);
            return;
        }
        result.error("camera_not_ready", "摄像头还没有准备好", null);
    }

    /**
     * Stores the transform, pushes rotation, mirror and flip to whichever preview views exist, and
     * then notifies listeners so the status map shows the new transform.
     */
    public final void setPreviewTransform(PreviewTransform transform) {
        int rotationDegrees = transform.rotationDegrees;
        boolean flipped = transform.flipped;
        boolean mirrored = transform.mirrored;
        this.previewTransform = transform;
        AspectPreviewView primary = this.primaryView;
        if (primary != null) {
            primary.setTransform(rotationDegrees, mirrored, flipped);
        }
        AspectPreviewView overlay = this.overlayView;
        if (overlay != null) {
            overlay.setTransform(rotationDegrees, mirrored, flipped);
        }
        notifyStateChanged();
    }

    /**
     * Starts opening a camera unless an open is already in progress. The fallback flag and the
     * requested size are stored before that check, so a second call still updates them.
     */
    public final void openCamera(Size size, boolean fallbackAllowed) {
        this.fallbackAllowed = fallbackAllowed;
        if (size != null) {
            this.previewSize = copySize(size);
        }
        if (this.opening) {
            return;
        }
        // A preview view is ensured before opening, so a surface can exist by the time the camera
        // starts previewing.
        if (this.primaryView == null) {
            ensurePreviewView();
        }
        this.opening = true;
        this.openCounter++;
        setStatus("waiting", "等待 USB 摄像头");
        CameraHelper helper = new CameraHelper();
        helper.setStateCallback(this.cameraStateListener);
        this.cameraHelper = helper;
        // The counter value at this moment goes to the delayed OpenRetry, which runs 600 ms later.
        int generation = this.openCounter;
        this.mainHandler.postDelayed(new OpenRetry(generation, this), 600L);
    }

    /**
     * Builds the status snapshot. The helper's live preview size is preferred and the stored
     * previewSize is used when there is no helper or it reports none; cameraReady is the
     * previewing flag.
     */
    public final Map getStatusMap() {
        UsbDevice usbDevice = this.device;
        Map deviceMap = usbDevice != null ? describeDevice(usbDevice) : null;
        ICameraHelper helper = this.cameraHelper;
        Size size;
        if (helper == null || (size = helper.getPreviewSize()) == null) {
            size = this.previewSize;
        }
        return Maps.mapOf(
                new KeyValuePair("status", this.status),
                new KeyValuePair("statusText", this.statusText),
                new KeyValuePair("cameraReady", this.previewing),
                new KeyValuePair("isCapturing", this.isCapturing),
                new KeyValuePair("device", deviceMap),
                new KeyValuePair("previewSize", size != null ? sizeToMap(size) : null),
                new KeyValuePair("filterMode", this.filterMode.name()),
                new KeyValuePair("previewTransform", this.previewTransform.toMap()));
    }

    /**
     * Ends any capture session: clears the recording flags and the pending capture, bumps
     * sessionGeneration, cancels a pending openTimeout on the main handler, and drops all queued
     * work on the encoder thread.
     */
    public final void resetCaptureState() {
        this.recording = false;
        this.stopping = false;
        this.sessionGeneration++;
        this.pendingCapture = null;
        this.mainHandler.removeCallbacks(this.openTimeout);
        Handler handler = this.encoderHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Turns off frame delivery: bumps frameGeneration, clears the listener and the last frame
     * time, and unregisters from the helper. Errors from the helper are ignored so teardown
     * continues.
     */
    public final void clearFrameCallback() {
        this.frameCallbackActive = false;
        this.frameGeneration++;
        this.frameListener = null;
        this.lastFrameTime = 0L;
        try {
            ICameraHelper helper = this.cameraHelper;
            if (helper != null) {
                helper.setFrameCallback(null, this.frameConfig.pixelFormat);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns copies of the helper's sizes, keeping only positive MJPEG or uncompressed modes,
     * sorted, with duplicates removed. With no helper the list is empty.
     */
    public final ArrayList getSupportedSizes() {
        ICameraHelper helper = this.cameraHelper;
        Iterable supportedSizeList = helper != null ? helper.getSupportedSizeList() : null;
        Iterable allSizes = supportedSizeList == null ? EmptyLists.INSTANCE : supportedSizeList;
        ArrayList usable = new ArrayList();
        for (Object candidate : allSizes) {
            Size size = (Size) candidate;
            // Only MJPEG (7) and uncompressed (5) modes with a real size are offered
            if (size.width > 0 && size.height > 0 && (size.type == 7 || size.type == 5)) {
                usable.add(candidate);
            }
        }
        // Sorting happens before the duplicate pass, so for entries that share a key, the one that
        // sorts first is kept.
        Object[] ordered = usable.toArray(new Object[0]);
        if (ordered.length > 1) {
            Arrays.sort(ordered, new ChainedSizeComparator(new ChainedSizeComparator(new ChainedSizeComparator(new SizeFieldComparator(0), 0), 1), 2));
        }
        // Drop modes that repeat size, type and frame rate
        HashSet seen = new HashSet();
        ArrayList unique = new ArrayList();
        for (Object candidate : ordered) {
            Size size = (Size) candidate;
            // Example: two 640x480 type 7 entries at 30 fps share the key 640x480:7:30 and only
            // the first is kept, while the same size at 15 fps has a different key and stays.
            if (seen.add(size.width + "x" + size.height + ":" + size.type + ":" + size.fps)) {
                unique.add(candidate);
            }
        }
        // Each kept size is copied, so callers can change the list or sizes without touching the
        // helper's data.
        ArrayList copies = new ArrayList(CollectionSizes.sizeOrDefault(unique));
        for (Object candidate : unique) {
            copies.add(copySize((Size) candidate));
        }
        return copies;
    }

    /**
     * Both fields are set before the notification is posted, so the posted task reads the new pair
     * together.
     */
    public final void setStatus(String status, String statusText) {
        this.status = status;
        this.statusText = statusText;
        notifyStateChanged();
    }

    /**
     * Registers the current surface with the helper only while previewing, when it is not already
     * added and the surface is valid. If addSurface throws the flag stays false, so a later call
     * can retry.
     */
    public final void attachSurface() {
        if (this.previewing && !this.surfaceAdded) {
            Surface currentSurface = this.surface;
            if (currentSurface != null && currentSurface.isValid()) {
                try {
                    ICameraHelper helper = this.cameraHelper;
                    if (helper != null) {
                        helper.addSurface(currentSurface, false);
                    }
                    this.surfaceAdded = true;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Sizes with a zero or negative side are ignored. Example: 1280x720 gives an aspect ratio of
     * about 1.778 for both preview views and the filter mask.
     */
    public final void setPreviewAspect(Size size) {
        int width = size.width;
        int height = size.height;
        if (width > 0 && height > 0) {
            AspectPreviewView primary = this.primaryView;
            if (primary != null) {
                primary.setAspectRatio((double) width / height);
            }
            AspectPreviewView overlay = this.overlayView;
            if (overlay != null) {
                overlay.setAspectRatio((double) width / height);
            }
            CameraMaskView maskView = this.filterPreview;
            if (maskView != null) {
                maskView.aspectRatio = (float) width / height;
                // The mask view keeps its ratio in a plain field, so it has to be invalidated to
                // redraw at the new ratio.
                maskView.invalidate();
            }
        }
    }

    /**
     * Registers the frame callback adapter with the configured pixel format, but only when frame
     * delivery is wanted and the camera is open; applyResolution calls this again after each
     * restart.
     */
    public final void updateFrameCallback() {
        if (this.frameCallbackActive) {
            ICameraHelper helper = this.cameraHelper;
            if (helper != null && helper.isCameraOpened()) {
                try {
                    ICameraHelper currentHelper = this.cameraHelper;
                    if (currentHelper != null) {
                        currentHelper.setFrameCallback(this.frameCallback, this.frameConfig.pixelFormat);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Filters the helper's device list through isCameraDevice; with no helper the result is empty.
     */
    public final ArrayList listUsbCameras() {
        ICameraHelper helper = this.cameraHelper;
        Iterable deviceList = helper != null ? helper.getDeviceList() : null;
        Iterable devices = deviceList == null ? EmptyLists.INSTANCE : deviceList;
        ArrayList cameras = new ArrayList();
        for (Object candidate : devices) {
            if (isCameraDevice((UsbDevice) candidate)) {
                cameras.add(candidate);
            }
        }
        return cameras;
    }

    /**
     * Gives camera_not_ready unless the preview is running on an open camera, and control_failed
     * when the helper returns no UVCControl. In both cases result is completed and null is
     * returned.
     */
    public final UVCControl getUvcControl(MethodResult result) {
        if (this.previewing) {
            ICameraHelper helper = this.cameraHelper;
            if (helper != null && helper.isCameraOpened()) {
                ICameraHelper currentHelper = this.cameraHelper;
                UVCControl uvcControl = currentHelper != null ? currentHelper.getUVCControl() : null;
                if (uvcControl == null) {
                    result.error("control_failed", "当前摄像头不支持 UVC 控制", null);
                    return null;
                }
                return uvcControl;
            }
        }
        result.error("camera_not_ready", "摄像头还没有准备好", null);
        return null;
    }

    /**
     * Chooses where a still capture goes. On API 29 and later the image goes to an in-memory
     * stream, passed with the file name and preview size to an ImageCaptureCallback; older
     * versions write straight to a file in Pictures/TakePhoto.
     */
    public final CaptureOutput buildCaptureOutput() throws IOException {
        String timestamp = timestampFormat.format(new Date());
        String uuid = UUID.randomUUID().toString();
        String fileName = "USB_" + timestamp + "_" + Strings.shorten(uuid) + ".jpg";
        ICameraHelper helper = this.cameraHelper;
        Size size = helper != null ? helper.getPreviewSize() : null;
        // Width and height are 0 when the helper has no preview size.
        if (Build.VERSION.SDK_INT >= 29) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            IImageCapture.OutputFileOptions options = new IImageCapture.OutputFileOptions.Builder(stream).build();
            return new CaptureOutput(options, Environment.DIRECTORY_PICTURES + "/TakePhoto/" + fileName,
                    new ImageCaptureCallback(fileName, stream, size != null ? size.width : 0, size != null ? size.height : 0));
        }
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TakePhoto");
        // Returns null after reporting when the folder is missing and cannot be created, so
        // callers must check for null.
        if (!directory.exists() && !directory.mkdirs()) {
            Failures.report(directory.getAbsolutePath(), "Cannot create ");
            return null;
        }
        File file = new File(directory, fileName);
        return new CaptureOutput(new IImageCapture.OutputFileOptions.Builder(file).build(), file.getAbsolutePath(), null);
    }

    /**
     * Listeners are always notified from the main thread, because the task is posted instead of
     * run inline.
     */
    public final void notifyStateChanged() {
        this.mainHandler.post(new PreviewPoster(9, this));
    }

    /**
     * Creates the encoder thread on first use and reuses it afterwards, so all encoding work runs
     * in order on one background looper.
     */
    public final Handler getEncoderHandler() {
        Handler handler = this.encoderHandler;
        if (handler != null) {
            return handler;
        }
        HandlerThread thread = new HandlerThread("UvcPreviewFrameEncoder");
        thread.start();
        this.encoderThread = thread;
        return this.encoderHandler = new Handler(thread.getLooper());
    }

    /**
     * Returns an existing view if there is one, else adds a tiny overlay view to the activity's
     * window so the camera has a surface to draw into. Returns null when there is no activity or
     * the decor view is not a ViewGroup.
     */
    public final AspectPreviewView ensurePreviewView() {
        AspectPreviewView primary = this.primaryView;
        if (primary != null) {
            return primary;
        }
        AspectPreviewView overlay = this.overlayView;
        if (overlay != null) {
            return overlay;
        }
        Activity host = this.activity;
        if (host != null) {
            Window window = host.getWindow();
            View decorView = window != null ? window.getDecorView() : null;
            ViewGroup root = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
            if (root != null) {
                AspectPreviewView view = new AspectPreviewView(host);
                view.setKeepScreenOn(true);
                // Near-zero alpha keeps the view effectively invisible while it still receives a
                // surface and keeps the screen on.
                view.setAlpha(0.01f);
                view.setClickable(false);
                view.setFocusable(false);
                // Value 2 hides the view from accessibility services; together with clickable and
                // focusable set to false, it stays out of user interaction.
                view.setImportantForAccessibility(2);
                PreviewTransform transform = this.previewTransform;
                view.setTransform(transform.rotationDegrees, transform.mirrored, transform.flipped);
                view.setCallback(this.surfaceCallback);
                ICameraHelper helper = this.cameraHelper;
                Size size;
                if (helper == null || (size = helper.getPreviewSize()) == null) {
                    size = this.previewSize;
                }
                if (size != null) {
                    int width = size.width;
                    int height = size.height;
                    if (width > 0 && height > 0) {
                        view.setAspectRatio((double) width / height);
                    }
                }
                // 2x2 pixel, nearly transparent view in the top-left corner of the window
                root.addView(view, new FrameLayout.LayoutParams(2, 2, 8388659));
                this.overlayView = view;
                return view;
            }
        }
        return null;
    }

    /**
     * Records the device and bumps openCounter. When nothing is open it selects the device at
     * once; otherwise it detaches the surface, stops and closes the camera, and reconnects after
     * 800 ms.
     */
    public final void connectDevice(UsbDevice usbDevice) {
        CameraHelper helper = this.cameraHelper;
        if (helper == null) {
            return;
        }
        this.device = usbDevice;
        this.deviceId = usbDevice.getDeviceId();
        // This value goes to the delayed ConnectRunnable; another connect, open or disconnect
        // before it runs moves the counter past it.
        int generation = ++this.openCounter;
        if (!this.previewing && !helper.isCameraOpened()) {
            helper.selectDevice(usbDevice);
            return;
        }
        detachSurface();
        try {
            helper.stopPreview();
        } catch (Throwable ignored) {
        }
        try {
            helper.closeCamera();
        } catch (Throwable ignored) {
        }
        // The close calls above ignore errors, so the reconnect is scheduled even if closing
        // failed.
        this.mainHandler.postDelayed(new ConnectRunnable(generation, this, helper, usbDevice), 800L);
    }

    /**
     * Shows the filter mask only when a filter is chosen and the preview is running; otherwise it
     * hides the mask (0 is VISIBLE, 8 is GONE) and stops its processing.
     */
    public final void updateFilterView() {
        CameraMaskView maskView = this.filterPreview;
        if (maskView != null) {
            boolean visible = this.filterMode != FilterMode.NONE && this.previewing;
            maskView.setVisibility(visible ? 0 : 8);
            if (!visible) {
                maskView.stopProcessing();
                return;
            }
            if (!maskView.running) {
                maskView.running = true;
                // Starting bumps the mask's generation, creates its worker thread the first time
                // it is needed, and posts the first frame with no delay.
                maskView.generation++;
                if (maskView.workerThread == null || maskView.workerHandler == null) {
                    HandlerThread thread = new HandlerThread("FilterPreview");
                    thread.start();
                    maskView.workerHandler = new Handler(thread.getLooper());
                    maskView.workerThread = thread;
                }
                maskView.postFrameDelayed(0L);
            }
        }
    }

    /**
     * Tears down the camera session. Frame delivery and capture state are cleared first, even when
     * there is no helper. The helper is then stopped, closed, unhooked and released, each step in
     * its own try so one failure does not skip the rest.
     */
    public final void disconnect(boolean notify) {
        clearFrameCallback();
        resetCaptureState();
        ICameraHelper helper = this.cameraHelper;
        if (helper == null) {
            if (this.primaryView == null) {
                removeOverlayView();
            }
            return;
        }
        // Bumping the counter here moves it past the value held by any pending open or connect
        // task.
        this.openCounter++;
        detachSurface();
        try {
            helper.stopPreview();
        } catch (Throwable ignored) {
        }
        try {
            helper.closeCamera();
        } catch (Throwable ignored) {
        }
        try {
            helper.setStateCallback(null);
        } catch (Throwable ignored) {
        }
        try {
            helper.release();
        } catch (Throwable ignored) {
        }
        this.cameraHelper = null;
        this.opening = false;
        this.previewing = false;
        this.device = null;
        this.deviceId = null;
        // previewing is now false, so this hides and stops the filter mask.
        updateFilterView();
        // The overlay is removed only when no primary view exists, matching ensurePreviewView,
        // which adds one only in that case.
        if (this.primaryView == null) {
            removeOverlayView();
        }
        if (notify) {
            setStatus("disconnected", "摄像头已断开");
        }
    }

    /**
     * Takes the overlay out of the window and unhooks its callback. When no primary view exists,
     * the surface is also detached from the helper and forgotten.
     */
    public final void removeOverlayView() {
        AspectPreviewView overlay = this.overlayView;
        if (overlay == null) {
            return;
        }
        if (this.primaryView == null) {
            detachSurface();
            this.surface = null;
        }
        overlay.setCallback(null);
        ViewParent parent = overlay.getParent();
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (group != null) {
            group.removeView(overlay);
        }
        this.overlayView = null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is rethrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

/*
 * Bridges a Flutter app to a USB (UVC) camera on Android. Flutter calls arrive on the
 * "uvc_android_flutter/methods" channel, are checked and unpacked here, and are passed to one
 * shared UvcCameraController, which holds the device, preview, capture and filter state.
 * onAttachedToEngine must run first because it creates that controller, the four channels and the
 * preview view factory; every handler reads the controller field and throws if it is still null.
 * Activity attach and detach calls give the controller an Activity and register this object for
 * permission results, which answer a pending requestPermissions call. State changes go to Flutter
 * through the events-channel sink stored on the controller.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.herohan.uvcapp.ICameraHelper;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformViewRegistry;

import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One instance plays several roles: plugin, method handler, state stream handler, activity-aware
 * plugin and permission listener. It handles methodChannel and eventChannel itself, while the two
 * frame channels get their own handler objects that are built with a reference back to this
 * plugin.
 */
public final class UvcCameraPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler, ActivityAware, PluginRegistry.RequestPermissionsResultListener
{
    /**
     * Taken from the engine binding in onAttachedToEngine; used to build the controller and to
     * check permissions for this process.
     */
    public Context applicationContext;
    public MethodChannel methodChannel;
    public EventChannel eventChannel;
    public EventChannel frameEventChannel;
    public EventChannel rawFrameEventChannel;
    /**
     * Created in onAttachedToEngine and shared by every handler and by the preview view factory;
     * until then each read of it throws.
     */
    public UvcCameraController controller;
    /**
     * Set together with activityBinding in onAttachedToActivity and cleared in detachActivity. A
     * null value makes requestPermissions answer no_activity.
     */
    public Activity activity;
    public ActivityPluginBinding activityBinding;
    /**
     * Result of a requestPermissions call still waiting for the system answer. While it is
     * non-null, a second request is refused with permission_in_progress;
     * onRequestPermissionsResult replies to it and clears it.
     */
    public MethodChannel.Result permissionResult;

    /**
     * Builds the runtime permission list fresh on each call: CAMERA always, plus
     * WRITE_EXTERNAL_STORAGE below API 29. requestPermissions and hasCameraPermissions both use
     * it, so what is asked for and what is checked are the same list. For example, API 28 yields
     * two entries and API 33 yields one.
     */
    public static String[] requiredPermissions()
    {
        // The 10 is only an initial capacity; the list holds one or two entries.
        ListBuilder permissions = new ListBuilder(10);
        permissions.add("android.permission.CAMERA");
        if (Build.VERSION.SDK_INT < 29) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return (String[]) permissions.build().toArray(new String[0]);
    }

    /** Detached from the engine: releases the controller and clears the channel handlers. */
    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding)
    {
        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            // throwUninitializedPropertyAccessException receives the field name. If it returns,
            // throw null still ends the method with a NullPointerException, and the same pattern
            // guards every later read of these fields.
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        // Frame delivery and capture state are cleared before disconnect closes the connection.
        // Engine detach passes false to disconnect, while the stop and release calls pass true.
        controller.clearFrameCallback();
        controller.resetCaptureState();
        controller.disconnect(false);

        // The views themselves are not destroyed here. The filter preview releases its resources,
        // and the primary view's callback is set to null so it no longer points at this
        // controller.
        CameraMaskView filterPreview = controller.filterPreview;
        if (filterPreview != null)
        {
            filterPreview.releaseResources();
        }

        AspectPreviewView controllerPrimaryView = controller.primaryView;
        if (controllerPrimaryView != null)
        {
            controllerPrimaryView.setCallback(null);
        }

        HandlerThread controllerEncoderThread = controller.encoderThread;
        if (controllerEncoderThread != null)
        {
            // quitSafely lets messages already due on the encoder looper run before the thread
            // ends. The thread and handler references are then dropped from the controller.
            controllerEncoderThread.quitSafely();
        }
        controller.encoderThread = null;

        controller.encoderHandler = null;
        // Dropping stateListener means later state changes have no sink from the engine that is
        // going away.
        controller.stateListener = null;

        MethodChannel methodChannel = this.methodChannel;
        if (methodChannel == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("methodChannel");
            throw null;
        }
        // Handlers are unset on all four channels so messages from the detached messenger no
        // longer reach this instance.
        methodChannel.setMethodCallHandler(null);
        EventChannel eventChannel = this.eventChannel;
        if (eventChannel == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("eventChannel");
            throw null;
        }
        eventChannel.setStreamHandler(null);
        EventChannel frameEventChannel = this.frameEventChannel;
        if (frameEventChannel == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("frameEventChannel");
            throw null;
        }
        frameEventChannel.setStreamHandler(null);
        EventChannel rawFrameEventChannel = this.rawFrameEventChannel;
        if (rawFrameEventChannel == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("rawFrameEventChannel");
            throw null;
        }
        rawFrameEventChannel.setStreamHandler(null);
    }

    /** Detaches from the current activity. */
    @Override
    public final void onDetachedFromActivity()
    {
        this.detachActivity();
    }

    /** Attaches to an activity and registers for permission results. */
    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding)
    {
        Activity activity = binding.getActivity();
        this.activity = activity;
        // The binding is kept so detachActivity can later remove this listener from the same
        // binding it was added to.
        this.activityBinding = binding;

        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }

        // The controller gets the new Activity. If a camera open is already under way and no
        // primary preview view exists yet, ensurePreviewView builds it now.
        controller.activity = activity;
        if (controller.opening && controller.primaryView == null)
        {
            controller.ensurePreviewView();
        }

        HashSet permissionListeners = binding.permissionResultListeners;
        // The binding's set is a HashSet, so attaching twice with one binding adds this listener
        // only once; detachActivity removes it again.
        permissionListeners.add(this);
    }

    /** Attached to the engine: creates the controller, the channels and the preview view factory. */
    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding)
    {
        BinaryMessenger messenger = binding.getBinaryMessenger();

        Context context = binding.getApplicationContext();
        this.applicationContext = context;

        Context appContext = this.applicationContext;
        if (appContext == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }
        // A new controller is made on every engine attach, and all later handlers rely on this
        // field being set.
        this.controller = new UvcCameraController(appContext);

        String METHOD_CHANNEL_API = "uvc_android_flutter/methods";
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        this.methodChannel = new MethodChannel(messenger, METHOD_CHANNEL_API, codec);
        // This instance answers method calls and state-stream subscriptions; frames and raw frames
        // get separate stream handlers below.
        this.methodChannel.setMethodCallHandler(this);

        String EVENT_CHANNEL_API = "uvc_android_flutter/events";
        this.eventChannel = new EventChannel(messenger, EVENT_CHANNEL_API);
        this.eventChannel.setStreamHandler(this);

        String FRAME_EVENT_CHANNEL_API = "uvc_android_flutter/frames";
        this.frameEventChannel = new EventChannel(messenger, FRAME_EVENT_CHANNEL_API);
        this.frameEventChannel.setStreamHandler(new SurfaceStateCallback(22, this));

        String RAW_FRAME_EVENT_CHANNEL_API = "uvc_android_flutter/raw_frames";
        this.rawFrameEventChannel = new EventChannel(messenger, RAW_FRAME_EVENT_CHANNEL_API);
        this.rawFrameEventChannel.setStreamHandler(new RawFrameStreamHandler(this));

        PlatformViewRegistry pluginRegistry = binding.getPlatformViewRegistry();

        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }

        // The preview factory is built with the same controller, so platform views and method
        // calls work on one camera state. If the registry already holds a factory under this name,
        // the new one is dropped and the earlier factory stays, along with the controller it was
        // built with.
        PreviewViewFactory viewFactory = new PreviewViewFactory(controller);
        HashMap hashMap = pluginRegistry.viewFactories;
        if (hashMap.containsKey("uvc_android_flutter/preview"))
        {
            return;
        }
        hashMap.put("uvc_android_flutter/preview", viewFactory);
    }

    /** Detaches from the current activity. */
    @Override
    public final void onDetachedFromActivityForConfigChanges()
    {
        // A config-change detach runs the same cleanup as a full detach. The new activity is
        // attached later through onReattachedToActivityForConfigChanges, which takes the normal
        // attach path.
        this.detachActivity();
    }

    /** Reattaches to an activity. */
    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding)
    {
        this.onAttachedToActivity(binding);
    }

    /** A listener subscribed to the state events. */
    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events)
    {
        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }

        // Only one sink is held, so a second subscription replaces the first. The sink is stored
        // before notifyStateChanged runs, so that call already sees the new subscriber.
        controller.stateListener = events;
        controller.notifyStateChanged();
    }

    /** Handles calls on the method channel. */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result)
    {
        Object arguments = call.arguments;
        String method = call.method;

        // Each handled case returns on its own. Method names that match no case fall through to
        // notImplemented at the end.
        switch (method)
        {
        case "listCameras":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            // listCameras replies with one described entry per UsbDevice in the order
            // listUsbCameras returns them. With no cameras the reply is an empty list.
            ArrayList devices = controller.listUsbCameras();
            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            ArrayList describedDevices = new ArrayList<>(CollectionSizes.sizeOrDefault(devices));
            for (Object device : devices)
            {
                describedDevices.add(UvcCameraController.describeDevice((UsbDevice) device));
            }
            result.success(describedDevices);
            return;
        }
        case "selectCamera":
        {
            Map map = arguments instanceof Map ? (Map) arguments : null;
            Object deviceIdValue = map != null ? map.get("deviceId") : null;
            // deviceId must arrive as an Integer. The standard codec decodes a Dart int that fits
            // in 32 bits as Integer and larger ones as Long, so a Long, a missing key or a non-Map
            // argument all get bad_args.
            Integer deviceId = deviceIdValue instanceof Integer ? (Integer) deviceIdValue : null;
            if (deviceId == null)
            {
                result.error("bad_args", "deviceId is required", null);
                return;
            }

            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // The id is looked up in a freshly listed set of devices, so an id from an earlier
            // listCameras call gets device_not_found once that device is no longer listed.
            ArrayList devices = controller.listUsbCameras();
            UsbDevice target = null;
            for (Object element : devices)
            {
                if (((UsbDevice) element).getDeviceId() == deviceId.intValue())
                {
                    target = (UsbDevice) element;
                    break;
                }
            }

            if (target == null)
            {
                result.error("device_not_found", "没有检测到这台 USB 摄像头", null);
                return;
            }

            UvcCameraController selectingController = this.controller;
            if (selectingController == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            int targetId = target.getDeviceId();
            Integer selectedId = selectingController.deviceId;
            // A switch happens when nothing is selected, when a different device is chosen, or
            // when the same device is chosen but is not previewing. For example, with id 3
            // selected and previewing, deviceId 3 only resets the status, while deviceId 5 stores
            // device 5 and calls connectDevice.
            if (selectedId == null || targetId != selectedId.intValue() || !selectingController.previewing)
            {
                // previewing is cleared before connectDevice, so a repeated selectCamera during the
                // switch also reopens instead of taking the else branch.
                selectingController.previewing = false;
                selectingController.setStatus("switching_camera", "正在切换相机");
                selectingController.device = target;
                selectingController.deviceId = target.getDeviceId();
                selectingController.connectDevice(target);
            }
            else
            {
                selectingController.setStatus("previewing", "正在预览");
            }
            // Success is sent as soon as connectDevice returns; the reply carries no device state.
            result.success(null);
            return;
        }
        case "requestPermissions":
        {
            // When the permissions are already granted, the call answers true at once, without
            // needing an activity and without touching permissionResult.
            if (this.hasCameraPermissions())
            {
                result.success(Boolean.TRUE);
                return;
            }
            Activity activity = this.activity;
            if (activity == null)
            {
                result.error("no_activity", "Flutter activity is not attached", null);
                return;
            }
            // Only one request may be outstanding. Its Result is held in permissionResult until
            // onRequestPermissionsResult answers and clears it.
            if (this.permissionResult != null)
            {
                result.error("permission_in_progress", "Permission request is already running", null);
                return;
            }
            this.permissionResult = result;
            String[] perms = requiredPermissions();
            int REQUEST_CODE = 4810;
            Set permissionsDeniedBeforeAndroid23MaskedByAutoGrantedFlagSet = new HashSet<>();

            // Each entry must be non-empty, otherwise an IllegalArgumentException names the whole
            // array. Below API 33, the indices of any POST_NOTIFICATIONS entry are collected.
            for (int index = 0; index < perms.length; ++index)
            {
                if (TextUtils.isEmpty(perms[index]))
                {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(perms) + " must not contain null or empty values");
                }
                if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(perms[index], "android.permission.POST_NOTIFICATIONS"))
                {
                    permissionsDeniedBeforeAndroid23MaskedByAutoGrantedFlagSet.add(index);
                }
            }

            int deniedCount = permissionsDeniedBeforeAndroid23MaskedByAutoGrantedFlagSet.size();
            // filteredPermissions is a copy of perms with the collected indices left out; when no
            // index was collected it is perms itself.
            String[] filteredPermissions = deniedCount > 0 ? new String[perms.length - deniedCount] : perms;
            if (deniedCount > 0)
            {
                if (deniedCount == perms.length)
                {
                    return;
                }
                int filteredIndex = 0;
                for (int index = 0; index < perms.length; ++index)
                {
                    if (!permissionsDeniedBeforeAndroid23MaskedByAutoGrantedFlagSet.contains(index))
                    {
                        filteredPermissions[filteredIndex] = perms[index];
                        ++filteredIndex;
                    }
                }
            }
            // 4810 is the only request code onRequestPermissionsResult accepts, and the Result
            // stored above is answered there.
            activity.requestPermissions(perms, REQUEST_CODE);
            return;
        }
        case "hasPermissions":
            // hasPermissions only checks the permissions and never prompts the user.
            result.success(this.hasCameraPermissions());
            return;

        case "start":
        {
            // start needs the camera permissions first; without them nothing on the controller is
            // touched.
            if (!this.hasCameraPermissions())
            {
                result.error("permission_denied", "需要相机权限才能打开 USB 摄像头", null);
                return;
            }
            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            boolean isMap = arguments instanceof Map;
            Map map = isMap ? (Map) arguments : null;
            Size preferredSize;
            // preferredSize is null when arguments is not a Map or when sizeFromMap returns null
            // for the "preferredSize" value, and openCamera then receives null.
            if (map == null)
            {
                preferredSize = null;
            }
            else
            {
                preferredSize = UvcCameraController.sizeFromMap(map.get("preferredSize"));
            }

            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // start passes true to readFallbackFlag, where selectPreviewSize passes false.
            boolean fallbackToLowerResolution = UvcCameraController.readFallbackFlag(arguments, true);

            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // The previewTransform key is optional: if it is absent or null, the current transform
            // is kept. A present non-Map value, or one that TransformParser.parse rejects, ends
            // start with bad_args before any resolution change or open. A valid transform is
            // applied before those steps.
            Map transformArguments = isMap ? (Map) arguments : null;
            if (transformArguments != null)
            {
                Object transformTuple = transformArguments.get("previewTransform");
                if (transformTuple != null)
                {
                    Map transform = transformTuple instanceof Map ? (Map) transformTuple : null;
                    if (transform == null)
                    {
                        result.error("bad_args", "previewTransform is invalid", null);
                        return;
                    }
                    PreviewTransform previewTransform = TransformParser.parse(transform);
                    if (previewTransform == null)
                    {
                        result.error("bad_args", "rotationDegrees must be 0, 90, 180 or 270", null);
                        return;
                    }
                    controller.setPreviewTransform(previewTransform);
                }
            }

            if (preferredSize != null)
            {
                UvcCameraController resolutionController = this.controller;
                if (resolutionController == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                // When a preferred size is given and a preview is already running, the resolution
                // is changed in place. applyResolution receives result, and start returns without
                // replying here.
                if (resolutionController.previewing)
                {
                    resolutionController.applyResolution(preferredSize, result, fallbackToLowerResolution);
                    return;
                }
            }

            UvcCameraController openingController = this.controller;
            if (openingController == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // Otherwise openCamera runs, and success is sent as soon as it returns.
            openingController.openCamera(preferredSize, fallbackToLowerResolution);
            result.success(null);
            return;
        }
        case "selectPreviewSize":
        {
            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // selectPreviewSize reads the size from the argument map itself, not from a nested
            // preferredSize key as start does. A size sizeFromMap cannot build gets bad_args.
            Size size = UvcCameraController.sizeFromMap(arguments);
            if (size == null)
            {
                result.error("bad_args", "preview size is invalid", null);
                return;
            }
            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            boolean fallbackToLowerResolution = UvcCameraController.readFallbackFlag(arguments, false);
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // applyResolution receives result, and this case sends no reply of its own.
            controller.applyResolution(size, result, fallbackToLowerResolution);
            return;
        }
        case "stop":
        case "release":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // stop and release behave the same here, and both pass true to disconnect.
            controller.disconnect(true);
            result.success(null);
            return;
        }
        case "reconnect":
        {
            // reconnect needs the same camera permissions as start. It then calls
            // requestPermission with selectedOnly true and replies success once that call returns.
            if (!this.hasCameraPermissions())
            {
                result.error("permission_denied", "需要相机权限才能打开 USB 摄像头", null);
                return;
            }
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            boolean selectedOnly = true;
            controller.requestPermission(selectedOnly);
            result.success(null);
            return;
        }
        case "getState":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // The status map sent here is the same one setPreviewTransform returns after applying
            // a transform.
            result.success(controller.getStatusMap());
            return;
        }
        case "listPreviewSizes":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // Each supported Size becomes a map through sizeToMap; an empty size list gives an
            // empty reply.
            ArrayList sizes = controller.getSupportedSizes();
            if (this.controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            ArrayList sizeMaps = new ArrayList<>(CollectionSizes.sizeOrDefault(sizes));
            for (Object size : sizes)
            {
                sizeMaps.add(UvcCameraController.sizeToMap((Size) size));
            }
            result.success(sizeMaps);
            return;
        }
        case "getCameraControl":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // No reply is sent here on a null return. resolveControl and getUvcControl receive result
            // so they can report the error themselves.
            CameraControl control = UvcCameraController.resolveControl(arguments, result);
            if (control == null)
            {
                return;
            }
            UVCControl officialControl = controller.getUvcControl(result);
            if (officialControl == null)
            {
                return;
            }
            result.success(UvcCameraController.describeControl(officialControl, control));
            return;
        }
        case "listCameraControls":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // When getUvcControl returns null, it has been handed result, and this case returns
            // without replying.
            UVCControl officialControl = controller.getUvcControl(result);
            if (officialControl == null)
            {
                return;
            }

            Map map = arguments instanceof Map ? (Map) arguments : null;
            Object supportedOnlyValue = map != null ? map.get("supportedOnly") : null;
            Boolean supportedOnlyFlag = supportedOnlyValue instanceof Boolean ? (Boolean) supportedOnlyValue : null;
            // supportedOnly defaults to true, so a missing key or a non-Boolean value keeps only
            // supported controls. For example, {supportedOnly: false} returns a description for
            // every entry of controls.
            boolean supportedOnly = supportedOnlyFlag != null ? supportedOnlyFlag.booleanValue() : true;

            Iterable controls = UvcCameraController.controls;
            // Every control in the static controls list is described first and then filtered. A
            // description whose "supported" value is missing or not equal to Boolean.TRUE is
            // dropped when supportedOnly holds.
            ArrayList descriptions = new ArrayList<>(CollectionSizes.sizeOrDefault(controls));
            for (Object control : controls)
            {
                descriptions.add(UvcCameraController.describeControl(officialControl, (CameraControl) control));
            }

            ArrayList filtered = new ArrayList<>();
            for (Object description : descriptions)
            {
                Map descriptionMap = (Map) description;
                if (supportedOnly && !Checks.areEqual(descriptionMap.get("supported"), Boolean.TRUE))
                {
                    continue;
                }
                filtered.add(description);
            }
            result.success(filtered);
            return;
        }
        case "setCameraControl":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            // Unlike getCameraControl, this case requires arguments to be a Map here, because the
            // value is read from the same map.
            Map options = arguments instanceof Map ? (Map) arguments : null;
            if (options == null)
            {
                result.error("bad_args", "camera control arguments are invalid", null);
                return;
            }
            CameraControl control = UvcCameraController.resolveControl(options, result);
            if (control == null)
            {
                return;
            }
            UVCControl officialControl = controller.getUvcControl(result);
            if (officialControl == null)
            {
                return;
            }
            // Support is checked before the value is parsed, so an unsupported control gets
            // control_not_supported even when the value is also invalid.
            if (!UvcCameraController.isControlSupported(officialControl, control))
            {
                result.error("control_not_supported", control.label + " is not supported by this camera", null);
                return;
            }

            Object value = options.get("value");
            // Ordinal 0 is handled as an integer control and ordinal 1 as a boolean control. Any
            // other type throws UnmatchedBranchException instead of replying.
            int ordinal = control.valueType.ordinal();
            Object desiredValue;
            if (ordinal != 0)
            {
                if (ordinal != 1)
                {
                    throw new UnmatchedBranchException();
                }
                // Boolean control
                if (value instanceof Boolean)
                {
                    desiredValue = (Boolean) value;
                }
                else if (value instanceof Number)
                {
                    // A Number counts as true when its intValue is non-zero. For example, 2 is
                    // true, while 0 and 0.7 are false because 0.7 truncates to 0.
                    desiredValue = ((Number) value).intValue() != 0;
                }
                else if (value instanceof String)
                {
                    // Strings are lowercased with Locale.US before matching, so "ON" and "Yes" are
                    // accepted; any other text gives null and then bad_args.
                    String s = ((String) value).toLowerCase(Locale.US);
                    switch (s)
                    {
                        case "on":
                        case "true":
                        case "1":
                        case "yes":
                            desiredValue = Boolean.TRUE;
                            break;
                        case "off":
                        case "false":
                        case "0":
                        case "no":
                            desiredValue = Boolean.FALSE;
                            break;
                        default:
                            desiredValue = null;
                            break;
                    }
                }
                else
                {
                    desiredValue = null;
                }
            }
            else
            {
                // Integer control
                Number number = value instanceof Number ? (Number) value : null;
                Integer requested;
                if (number != null)
                {
                    requested = number.intValue();
                }
                else
                {
                    String text = value instanceof String ? (String) value : null;
                    // Decimal parse that yields null on malformed input or overflow
                    Integer parsedValue = null;
                    // Any bad input leaves this labeled block through break, which keeps
                    // parsedValue null. That covers an empty string, a lone "+" or "-", any other
                    // leading symbol below '0', and a non-digit anywhere. Character.digit also
                    // accepts non-ASCII decimal digits.
                    parse:
                    if (text != null && text.length() != 0)
                    {
                        int length = text.length();
                        char first = text.charAt(0);
                        // limit is the most negative value accumulated may reach:
                        // -Integer.MAX_VALUE for a positive result and Integer.MIN_VALUE for a
                        // negative one.
                        int limit = -Integer.MAX_VALUE;
                        int index;
                        boolean negative;
                        if (first < '0')
                        {
                            if (length == 1)
                            {
                                break parse;
                            }
                            if (first == '+')
                            {
                                negative = false;
                                index = 1;
                            }
                            else if (first == '-')
                            {
                                limit = Integer.MIN_VALUE;
                                negative = true;
                                index = 1;
                            }
                            else
                            {
                                break parse;
                            }
                        }
                        else
                        {
                            index = 0;
                            negative = false;
                        }
                        // Digits are accumulated as a negative number to cover Integer.MIN_VALUE
                        int limitBeforeMultiply = -59652323;
                        int accumulated = 0;
                        while (index < length)
                        {
                            int digit = Character.digit((int) text.charAt(index), 10);
                            if (digit < 0)
                            {
                                break parse;
                            }
                            // The threshold starts at a fixed value. The first time accumulated
                            // falls below it, the threshold is replaced by limit / 10, and falling
                            // below that means the next multiply would leave the range. For
                            // "2147483648", after nine digits accumulated is -214748364, equal to
                            // limit / 10, so parsing goes on.
                            if (accumulated < limitBeforeMultiply)
                            {
                                if (limitBeforeMultiply != -59652323)
                                {
                                    break parse;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (accumulated < limitBeforeMultiply)
                                {
                                    break parse;
                                }
                            }
                            int shifted = accumulated * 10;
                            // Continuing "2147483648", shifted is -2147483640, which is below
                            // limit + 8 = -2147483639, so the parse ends with null. For
                            // "-2147483648", limit is Integer.MIN_VALUE, -2147483640 is not below
                            // -2147483640, and accumulated becomes -2147483648.
                            if (shifted < limit + digit)
                            {
                                break parse;
                            }
                            accumulated = shifted - digit;
                            index++;
                        }
                        // A negative result is used as accumulated. A positive result is negated,
                        // which cannot overflow because positive input is bounded by
                        // -Integer.MAX_VALUE.
                        parsedValue = negative ? accumulated : -accumulated;
                    }
                    requested = parsedValue;
                }

                if (requested == null)
                {
                    desiredValue = null;
                }
                else
                {
                    int requestedValue = requested;
                    Object possibleNumberRangeResult;
                    try
                    {
                        // The cast to int[] sits inside the try, so a result that is not an int
                        // array is also caught and treated as having no range.
                        possibleNumberRangeResult = (int[]) control.rangeGetter.invoke(officialControl);
                    }
                    catch (Throwable error)
                    {
                        possibleNumberRangeResult = new ErrorResult(error);
                    }
                    // If rangeGetter throws, there is no range and the value is written without
                    // bounds. When both min and max come back and min <= max, the value goes
                    // through ClampUtil.clamp with those bounds.
                    int[] range = (int[]) (possibleNumberRangeResult instanceof ErrorResult ? null : possibleNumberRangeResult);
                    Integer min = range != null ? IntArrays.getOrNull(range, 0) : null;
                    Integer max = range != null ? IntArrays.getOrNull(range, 1) : null;
                    // For a range of {0, 255}, a request of 300 is passed to clamp(300, 0, 255).
                    // For a range of {10, 5}, min exceeds max, so the request is written
                    // unchanged.
                    desiredValue = min != null && max != null && min.intValue() <= max.intValue()
                            ? ClampUtil.clamp(requestedValue, min.intValue(), max.intValue()) : requestedValue;
                }
            }

            if (desiredValue == null)
            {
                result.error("bad_args", "camera control value is invalid", null);
                return;
            }
            // valueWriter receives a Boolean or an Integer that matches the control's value type.
            // Anything it throws is kept as an ErrorResult instead of escaping onMethodCall.
            Object outcome = Success.INSTANCE;
            try
            {
                control.valueWriter.apply(officialControl, desiredValue);
            }
            catch (Throwable error)
            {
                outcome = new ErrorResult(error);
            }
            if (!(outcome instanceof ErrorResult))
            {
                // On success, the reply is a fresh describeControl of the control taken after the
                // write.
                result.success(UvcCameraController.describeControl(officialControl, control));
            }
            // ErrorUnwrapper.unwrap takes the Throwable out of the outcome. Its localized message,
            // or a fixed text when the message is null, goes into control_failed.
            Throwable failure = ErrorUnwrapper.unwrap(outcome);
            if (failure != null)
            {
                String message = failure.getLocalizedMessage();
                result.error("control_failed", message == null ? "camera control failed" : message, null);
            }
            return;
        }
        case "resetCameraControl":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            CameraControl control = UvcCameraController.resolveControl(arguments, result);
            if (control == null)
            {
                return;
            }
            UVCControl officialControl = controller.getUvcControl(result);
            if (officialControl == null)
            {
                return;
            }
            // Reset uses the same lookup and support checks as setCameraControl but needs no
            // value, and a throw from resetter is handled the same way.
            if (!UvcCameraController.isControlSupported(officialControl, control))
            {
                result.error("control_not_supported", control.label + " is not supported by this camera", null);
                return;
            }

            Object outcome = Success.INSTANCE;
            try
            {
                control.resetter.invoke(officialControl);
            }
            catch (Throwable error)
            {
                outcome = new ErrorResult(error);
            }
            if (!(outcome instanceof ErrorResult))
            {
                result.success(UvcCameraController.describeControl(officialControl, control));
            }
            Throwable failure = ErrorUnwrapper.unwrap(outcome);
            if (failure != null)
            {
                String message = failure.getLocalizedMessage();
                result.error("control_failed", message == null ? "camera control reset failed" : message, null);
            }
            return;
        }
        case "capturePreviewFrame":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // parseCaptureOptions gets null as its second argument. The reply is left to the two
            // callbacks, which both receive result, and the task is posted to the main handler
            // with the sessionGeneration read when the call arrives.
            CaptureOptions captureOptions = UvcCameraController.parseCaptureOptions(arguments, null);
            FrameCapturedCallback onCaptured = new FrameCapturedCallback(1, result);
            FrameCaptureFailedCallback onError = new FrameCaptureFailedCallback(1, result);
            int currentGeneration = controller.sessionGeneration;
            controller.mainHandler.post(new ImageProcessingTask(controller, onError, captureOptions, currentGeneration, onCaptured));
            return;
        }
        case "takePhoto":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // Checks run in order: a capture still saving is refused first, then a camera that is
            // not previewing, then a helper that is missing or closed.
            if (controller.isCapturing)
            {
                result.error("capture_failed", "上一张照片还在保存中", null);
                return;
            }
            if (!controller.previewing)
            {
                result.error("camera_not_ready", "摄像头还没有准备好", null);
                return;
            }

            ICameraHelper cameraHelper = controller.cameraHelper;
            if (cameraHelper != null && cameraHelper.isCameraOpened())
            {
                CaptureOutput captureOutput;
                try
                {
                    // buildCaptureOutput runs before isCapturing is set, so an IOException here
                    // answers save_failed and leaves the next takePhoto free to run.
                    captureOutput = controller.buildCaptureOutput();
                }
                catch (IOException error)
                {
                    String message = error.getLocalizedMessage();
                    result.error("save_failed", message == null ? "保存失败" : message, null);
                    return;
                }

                // isCapturing and the saving status are set before takePicture. ImageSaveCallback
                // receives the capture output, the controller and result, and this case sends no
                // reply after takePicture.
                controller.isCapturing = true;
                controller.setStatus("saving", "正在保存照片");
                cameraHelper.takePicture(captureOutput.outputOptions, new ImageSaveCallback(captureOutput, controller, result));
                return;
            }
            result.error("capture_failed", "当前画面不可用", null);
            return;
        }
        case "saveRawFrameAsPhoto":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            // Every validation failure below replies with an error and leaves rawFrame null. The
            // final check uses that null to return without a second reply.
            Map rawFrameMap = arguments instanceof Map ? (Map) arguments : null;

            RawFrame rawFrame = null;
            if (rawFrameMap == null)
            {
                result.error("bad_args", "raw frame arguments are required", null);
            }
            else
            {
                Object rawBytesValue = rawFrameMap.get("bytes");
                byte[] bytes = rawBytesValue instanceof byte[] ? (byte[]) rawBytesValue : null;

                if (bytes == null)
                {
                    result.error("bad_args", "raw frame bytes are required", null);
                }
                else
                {
                    Object rawWidthValue = rawFrameMap.get("width");
                    // Width and height must each be a Number whose intValue is positive. For
                    // example, 640.9 becomes 640, while 0, a negative value or a non-number gives
                    // the size error.
                    Number rawWidthNumber = rawWidthValue instanceof Number ? (Number) rawWidthValue : null;
                    Integer rawWidth = null;
                    if (rawWidthNumber != null)
                    {
                        int rawWidthInt = rawWidthNumber.intValue();
                        if (rawWidthInt > 0)
                        {
                            rawWidth = rawWidthInt;
                        }
                    }

                    Object rawHeightValue = rawFrameMap.get("height");
                    Number rawHeightNumber = rawHeightValue instanceof Number ? (Number) rawHeightValue : null;
                    Integer rawHeight = null;
                    if (rawHeightNumber != null)
                    {
                        int rawHeightInt = rawHeightNumber.intValue();
                        if (rawHeightInt > 0)
                        {
                            rawHeight = rawHeightInt;
                        }
                    }

                    if (rawWidth == null || rawHeight == null)
                    {
                        result.error("bad_args", "raw frame size is invalid", null);
                    }
                    else
                    {
                        Object rawFormatValue = rawFrameMap.get("format");
                        String rawFormatText = rawFormatValue instanceof String ? (String) rawFormatValue : null;
                        // format defaults to nv21 when it is missing or not a String, and it is
                        // compared after lowercasing, so "NV21" is accepted.
                        String rawFormatLabel = rawFormatText == null ? "nv21" : rawFormatText;
                        String rawFormat = rawFormatLabel.toLowerCase(Locale.US);
                        if (!rawFormat.equals("nv21"))
                        {
                            result.error("bad_args", "saveRawFrameAsPhoto only supports NV21 raw frames", null);
                        }
                        else
                        {
                            // estimateFrameBytes gives the byte count expected for this width and
                            // height, and a null from it is treated as an invalid size. Input
                            // shorter than that count is refused.
                            Integer expectedBytes = UvcCameraController.estimateFrameBytes(3, rawWidth, rawHeight);
                            if (expectedBytes == null)
                            {
                                result.error("bad_args", "raw frame size is invalid", null);
                            }
                            else if (bytes.length < expectedBytes.intValue())
                            {
                                result.error("bad_args", "raw frame bytes are shorter than NV21 requires", null);
                            }
                            else
                            {
                                // transform is read first, and previewTransform only when
                                // transform is missing or null. With neither key a default
                                // PreviewTransform is used; a non-Map value, or one that parse
                                // rejects, gives bad_args.
                                Object transformArg = rawFrameMap.get("transform");
                                if (transformArg == null)
                                {
                                    transformArg = rawFrameMap.get("previewTransform");
                                }

                                PreviewTransform previewTransform;
                                if (transformArg == null)
                                {
                                    previewTransform = new PreviewTransform();
                                }
                                else if (transformArg instanceof Map)
                                {
                                    previewTransform = TransformParser.parse((Map) transformArg);
                                }
                                else
                                {
                                    previewTransform = null;
                                }

                                if (previewTransform == null)
                                {
                                    result.error("bad_args", "raw frame transform is invalid", null);
                                }
                                else
                                {
                                    // "quality" takes precedence over "compressionQuality", and 85
                                    // is used when neither is a Number. The value is passed to
                                    // ClampUtil.clamp with the bounds 1 and 100.
                                    Object compressionRawA = rawFrameMap.get("quality");
                                    Number compressionNumA = compressionRawA instanceof Number
                                            ? (Number) compressionRawA
                                            : null;

                                    int compressionQuality;
                                    if (compressionNumA != null)
                                    {
                                        compressionQuality = compressionNumA.intValue();
                                    }
                                    else
                                    {
                                        Object compressionRawB = rawFrameMap.get("compressionQuality");
                                        Number compressionNumB = compressionRawB instanceof Number
                                                ? (Number) compressionRawB
                                                : null;
                                        compressionQuality = compressionNumB != null
                                                ? compressionNumB.intValue()
                                                : 85;
                                    }
                                    // For example, {quality: 0} passes 0 to clamp, and
                                    // {compressionQuality: 70} without quality passes 70.
                                    int clampedCompression = ClampUtil.clamp(compressionQuality, 1, 100);

                                    // 若 bytes 比期望尺寸长，就裁剪
                                    int expectedSize = expectedBytes;
                                    // When the length already matches, the caller's array is used
                                    // without copying.
                                    byte[] rawBytes = bytes.length != expectedSize
                                            ? Arrays.copyOf(bytes, expectedSize)
                                            : bytes;

                                    rawFrame = new RawFrame(
                                            rawBytes,
                                            rawWidth,
                                            rawHeight,
                                            clampedCompression,
                                            previewTransform
                                    );
                                }
                            }
                        }
                    }
                }
            }

            // The task, holding rawFrame and result, is posted to the handler from
            // getEncoderHandler. Handler.post returns false when the target looper is quitting,
            // and that case gets frame_worker_stopped.
            if (rawFrame == null || controller.getEncoderHandler().post(new ImageProcessingTask(controller, rawFrame, result, 4)))
            {
                return;
            }
            result.error("frame_worker_stopped", "预览帧处理线程不可用", null);
            return;
        }
        case "setPreviewTransform":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            // The whole argument map is the transform. On success the reply is the updated status
            // map rather than null.
            Map previewTransformMap = arguments instanceof Map ? (Map) arguments : null;
            if (previewTransformMap == null)
            {
                result.error("bad_args", "preview transform is invalid", null);
                return;
            }
            PreviewTransform previewTransform = TransformParser.parse(previewTransformMap);
            if (previewTransform == null)
            {
                result.error("bad_args", "rotationDegrees must be 0, 90, 180 or 270", null);
                return;
            }
            controller.setPreviewTransform(previewTransform);
            result.success(controller.getStatusMap());
            return;
        }
        case "setFilterSettings":
        {
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }

            Map filterSettingsMap = arguments instanceof Map ? (Map) arguments : null;

            // A non-Map argument changes nothing and still replies success. Each of the ten fields
            // takes the intValue of a Number under its key and otherwise keeps the current value;
            // for example, {contrast: 20.7} sets contrast to 20 and copies the other nine from
            // filterState.
            if (filterSettingsMap != null)
            {
                FilterSettings currentFilterSettings = controller.filterState;

                Object intensityRaw = filterSettingsMap.get("intensity");
                Number intensityNum = intensityRaw instanceof Number ? (Number) intensityRaw : null;
                int intensity = intensityNum != null ? intensityNum.intValue() : currentFilterSettings.intensity;

                Object contrastRaw = filterSettingsMap.get("contrast");
                Number contrastNum = contrastRaw instanceof Number ? (Number) contrastRaw : null;
                int contrast = contrastNum != null ? contrastNum.intValue() : currentFilterSettings.contrast;

                Object brightnessRaw = filterSettingsMap.get("brightness");
                Number brightnessNum = brightnessRaw instanceof Number ? (Number) brightnessRaw : null;
                int brightness = brightnessNum != null ? brightnessNum.intValue() : currentFilterSettings.brightness;

                Object sharpenRaw = filterSettingsMap.get("sharpenAmount");
                Number sharpenNum = sharpenRaw instanceof Number ? (Number) sharpenRaw : null;
                int sharpenAmount = sharpenNum != null ? sharpenNum.intValue() : currentFilterSettings.sharpenAmount;

                Object edgeThresholdRaw = filterSettingsMap.get("edgeThreshold");
                Number edgeThresholdNum = edgeThresholdRaw instanceof Number ? (Number) edgeThresholdRaw : null;
                int edgeThreshold = edgeThresholdNum != null ? edgeThresholdNum.intValue() : currentFilterSettings.edgeThreshold;

                Object edgeGainRaw = filterSettingsMap.get("edgeGain");
                Number edgeGainNum = edgeGainRaw instanceof Number ? (Number) edgeGainRaw : null;
                int edgeGain = edgeGainNum != null ? edgeGainNum.intValue() : currentFilterSettings.edgeGain;

                Object personThresholdRaw = filterSettingsMap.get("personThreshold");
                Number personThresholdNum = personThresholdRaw instanceof Number ? (Number) personThresholdRaw : null;
                int personThreshold = personThresholdNum != null ? personThresholdNum.intValue() : currentFilterSettings.personThreshold;

                Object nightGainRaw = filterSettingsMap.get("nightGain");
                Number nightGainNum = nightGainRaw instanceof Number ? (Number) nightGainRaw : null;
                int nightGain = nightGainNum != null ? nightGainNum.intValue() : currentFilterSettings.nightGain;

                Object posterizeRaw = filterSettingsMap.get("posterizeLevels");
                Number posterizeNum = posterizeRaw instanceof Number ? (Number) posterizeRaw : null;
                int posterizeLevels = posterizeNum != null ? posterizeNum.intValue() : currentFilterSettings.posterizeLevels;

                Object embossAmountRaw = filterSettingsMap.get("embossAmount");
                Number embossAmountNum = embossAmountRaw instanceof Number ? (Number) embossAmountRaw : null;
                int embossAmount = embossAmountNum != null ? embossAmountNum.intValue() : currentFilterSettings.embossAmount;

                FilterSettings newFilterSettings = new FilterSettings(
                        intensity,
                        contrast,
                        brightness,
                        sharpenAmount,
                        edgeThreshold,
                        edgeGain,
                        personThreshold,
                        nightGain,
                        posterizeLevels,
                        embossAmount
                );
                // The new settings are stored on the controller, and, when a filter preview
                // exists, they are passed to it as well.
                controller.filterState = newFilterSettings;
                CameraMaskView filterPreview = controller.filterPreview;
                if (filterPreview != null)
                {
                    filterPreview.setFilterSettings(newFilterSettings);
                }
            }
            result.success(null);
            return;
        }
        case "setFilterMode":
        {
            Map filterModeMap = arguments instanceof Map ? (Map) arguments : null;
            Object modeNameRaw = filterModeMap != null ? filterModeMap.get("mode") : null;
            String modeName = modeNameRaw instanceof String ? (String) modeNameRaw : null;

            FilterMode filterMode;
            try
            {
                // valueOf needs the exact constant name. A missing or non-String mode becomes an
                // empty string, which valueOf rejects; that exception, like any other here, is
                // caught and turned into bad_args.
                filterMode = FilterMode.valueOf(modeName == null ? "" : modeName);
            }
            catch (Throwable error)
            {
                filterMode = null;
            }

            if (filterMode == null)
            {
                result.error("bad_args", "filter mode is invalid", null);
                return;
            }
            UvcCameraController controller = this.controller;
            if (controller == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            // The mode is set on the controller and on the live filter preview before
            // updateFilterView and notifyStateChanged run, so both calls see the new mode.
            controller.filterMode = filterMode;
            CameraMaskView filterPreview = controller.filterPreview;
            if (filterPreview != null)
            {
                filterPreview.setFilterMode(filterMode);
            }

            controller.updateFilterView();
            controller.notifyStateChanged();
            result.success(null);
            return;
        }
        default:
            break;
        }
        result.notImplemented();
    }

    /** Clean up original activity reference. */
    public final void detachActivity()
    {
        // Runs for both full and config-change detaches. The listener is removed from the binding
        // it was added to, the controller's overlay view is removed, and both Activity references
        // are cleared.
        ActivityPluginBinding foregroundActivity = this.activityBinding;
        if (foregroundActivity != null)
        {
            HashSet permissionListeners = foregroundActivity.permissionResultListeners;
            permissionListeners.remove(this);
        }

        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        controller.removeOverlayView();
        controller.activity = null;

        this.activityBinding = null;
        this.activity = null;
    }

    /**
     * Checks every entry of requiredPermissions against this process's pid and uid. It returns
     * false at the first entry not granted, and true only when all are granted.
     */
    public final boolean hasCameraPermissions()
    {
        String[] permissions = requiredPermissions();

        for (int index = 0; index < permissions.length; ++index)
        {
            String permission = permissions[index];
            Context appContext = this.applicationContext;
            if (appContext == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }

            if (permission == null)
            {
                throw new NullPointerException("permission must be non-null");
            }

            int permissionState;
            // POST_NOTIFICATIONS has no runtime permission below API 33, so there it is judged by
            // whether notifications are enabled.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
            {
                permissionState = ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            else
            {
                permissionState = appContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            }

            if (permissionState != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }

        return true;
    }

    /** The listener has cancelled listening. */
    @Override
    public final void onCancel(Object arguments)
    {
        UvcCameraController controller = this.controller;
        if (controller == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        // The sink is cleared before notifyStateChanged, so that call runs with no subscriber.
        controller.stateListener = null;
        controller.notifyStateChanged();
    }

    /**
     * The answer to the request sent by requestPermissions (code 4810): the stored result gets
     * whether the camera permissions are now held, and is cleared. Other codes are left to other
     * listeners.
     */
    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != 4810)
        {
            return false;
        }
        MethodChannel.Result pending = this.permissionResult;
        // permissionResult is cleared before replying, so a new requestPermissions can start at
        // once. grantResults is not read, and the reply rechecks the permissions through
        // hasCameraPermissions.
        this.permissionResult = null;
        if (pending != null)
        {
            pending.success(this.hasCameraPermissions());
        }
        return true;
    }
}

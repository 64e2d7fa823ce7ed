/*
 * Reads a JSON list of entries and puts one USB device per entry on Robolectric's USB manager. For
 * a camera entry, toMap turns each mode into a map and UvcCameraController.sizeFromMap turns that
 * map into a Size; the picture path is resolved against the base directory, and
 * StandInCameras.plug builds the device. Other entries go through plugOther. Every device is added
 * without permission.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.herohan.uvcapp.StandInCameras;
import com.serenegiant.usb.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.UvcCameraController;

/**
 * Plugs the stand-in cameras of the cameras file into the USB bus. Each entry: name, vendorId,
 * productId, picture (a file, relative to the cameras file), modes (size maps as the plugin reads
 * them: width, height, format or type, fps, fpsList); "camera": false plugs in a USB device that is
 * no camera.
 */
public final class HostCameras {
    private HostCameras() {
    }

    /**
     * denyUsb is copied onto every camera's denyPermission. A missing name, vendorId or productId
     * throws from getString or getInt and stops at that entry; devices from earlier entries stay
     * plugged.
     */
    public static void plugIn(JSONArray entries, File base, boolean denyUsb) throws JSONException {
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        for (int index = 0; index < entries.length(); index++) {
            JSONObject entry = entries.getJSONObject(index);
            String name = entry.getString("name");
            int vendorId = entry.getInt("vendorId");
            int productId = entry.getInt("productId");
            UsbDevice device;
            // The key defaults to true, so an entry without "camera" is a camera.
            if (entry.optBoolean("camera", true)) {
                List<Size> modes = new ArrayList<>();
                JSONArray modeList = entry.optJSONArray("modes");
                // A missing modes array gives an empty mode list rather than an error.
                for (int mode = 0; modeList != null && mode < modeList.length(); mode++) {
                    Size size = UvcCameraController.sizeFromMap(toMap(modeList.getJSONObject(mode)));
                    // A null Size fails the whole run here, so no camera is ever plugged with a
                    // mode left out.
                    if (size == null) {
                        throw new JSONException("mode " + modeList.get(mode) + " of " + name + " is invalid");
                    }
                    modes.add(size);
                }
                // With a null default, an absent picture leaves the camera with no picture path.
                // For example, "cam.jpg" with base /data becomes /data/cam.jpg, while an absolute
                // path is kept as it is.
                String picture = entry.optString("picture", null);
                if (picture != null && !new File(picture).isAbsolute()) {
                    picture = new File(base, picture).getPath();
                }
                StandInCameras.Camera camera = new StandInCameras.Camera(name, vendorId, productId, picture, modes);
                camera.denyPermission = denyUsb;
                device = StandInCameras.plug(camera);
            } else {
                device = StandInCameras.plugOther(name, vendorId, productId);
            }
            // On the bus, without USB permission yet: the camera asks for it when it is selected.
            shadowOf(usbManager).addOrUpdateUsbDevice(device, false);
        }
    }

    /**
     * Converts only one level: a JSONArray value becomes a list of its raw elements, so fpsList
     * [30, 15] becomes a List of 30 and 15. JSONObject values, and objects inside arrays, stay
     * org.json objects.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                for (int index = 0; index < ((JSONArray) value).length(); index++) {
                    list.add(((JSONArray) value).get(index));
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }
}

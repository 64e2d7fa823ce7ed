// Stand-in for the native part of UsbDevice (part of the USB device stand-in): the device id is
// worked out from the device name as the system does (/dev/bus/usb/BBB/DDD is BBB * 1000 + DDD),
// where Robolectric would answer 0 for every device. Registered in
// src/test/resources/robolectric.properties for the tests and the host example.
package unnamed.standin;

import android.hardware.usb.UsbDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UsbDevice.class)
public class ShadowStandInUsbDevice {
    @Implementation
    protected static int native_get_device_id(String name) {
        String[] parts = name.split("/");
        try {
            return Integer.parseInt(parts[parts.length - 2]) * 1000 + Integer.parseInt(parts[parts.length - 1]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Implementation
    protected static String native_get_device_name(int id) {
        return String.format("/dev/bus/usb/%03d/%03d", id / 1000, id % 1000);
    }
}

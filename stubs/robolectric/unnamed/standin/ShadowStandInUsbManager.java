// Stand-in for the system's USB permission dialog (part of the USB device stand-in): a permission
// request is answered at once, as the user would, granted unless the camera's StandInCameras entry
// says denyPermission, by sending the request's PendingIntent with EXTRA_DEVICE and
// EXTRA_PERMISSION_GRANTED. Everything else is Robolectric's ShadowUsbManager (addOrUpdateUsbDevice
// plugs a device in). Registered in src/test/resources/robolectric.properties for the tests and the
// host example.
package unnamed.standin;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.herohan.uvcapp.StandInCameras;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

@Implements(UsbManager.class)
public class ShadowStandInUsbManager extends ShadowUsbManager {
    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
        boolean granted = !StandInCameras.deniesPermission(device);
        if (granted) {
            grantPermission(device);
        }
        Intent answer = new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        try {
            pendingIntent.send(RuntimeEnvironment.getApplication(), 0, answer);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}

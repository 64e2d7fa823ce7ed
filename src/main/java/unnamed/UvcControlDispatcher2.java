/*
 * A Kotlin function object that runs one UVC camera control operation, chosen by kind, on the
 * UVCControl passed to invoke. Kinds 0 to 28 each map to one enable check, limit update, getter or
 * reset. Any other kind resets the absolute roll. Reset branches return Success.INSTANCE, and the
 * others return whatever the control call returns. Every branch first calls getClass, which throws
 * NullPointerException for a null control before any camera call.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

public final class UvcControlDispatcher2 implements Function1 {
    /**
     * Fixed at construction, so a given instance performs the same operation on every invoke.
     */
    public final int kind;

    public UvcControlDispatcher2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Object value;
        // Returned by the reset branches, whose control calls give no value back.
        Object returnValue = Success.INSTANCE;
        // The argument must be a UVCControl; anything else throws ClassCastException.
        UVCControl uVCControl = (UVCControl) obj;
        switch (this.kind) {
            // Kind 0 resets the scanning mode. The dispatcher has no check or getter for that
            // mode.
            case 0:
                uVCControl.getClass();
                uVCControl.resetScanningMode();
                value = returnValue;
                break;
            // Kinds 1, 2, 3 and 5 cover relative zoom: enable check, limit update, get and reset.
            // Kind 4, which checks auto exposure priority, sits between the get and the reset.
            case 1:
                uVCControl.getClass();
                value = uVCControl.isZoomRelativeEnable();
                break;
            case 2:
                uVCControl.getClass();
                value = uVCControl.updateZoomRelativeLimit();
                break;
            case 3:
                uVCControl.getClass();
                value = uVCControl.getZoomRelative();
                break;
            case 4:
                uVCControl.getClass();
                value = uVCControl.isAutoExposurePriorityEnable();
                break;
            case 5:
                uVCControl.getClass();
                uVCControl.resetZoomRelative();
                value = returnValue;
                break;
            // Kinds 6 to 9 cover absolute pan in the order enable check, limit update, get, reset.
            case 6:
                uVCControl.getClass();
                value = uVCControl.isPanAbsoluteEnable();
                break;
            case 7:
                uVCControl.getClass();
                value = uVCControl.updatePanAbsoluteLimit();
                break;
            case 8:
                uVCControl.getClass();
                value = uVCControl.getPanAbsolute();
                break;
            case 9:
                uVCControl.getClass();
                uVCControl.resetPanAbsolute();
                value = returnValue;
                break;
            // Kind 10 checks whether auto exposure mode is enabled; its limit update is kind 20.
            case 10:
                uVCControl.getClass();
                value = uVCControl.isAutoExposureModeEnable();
                break;
            // Kinds 11, 12, 14 and 15 cover absolute tilt. Kind 13, which checks saturation, sits
            // between the tilt limit update and the tilt get.
            case 11:
                uVCControl.getClass();
                value = uVCControl.isTiltAbsoluteEnable();
                break;
            case 12:
                uVCControl.getClass();
                value = uVCControl.updateTiltAbsoluteLimit();
                break;
            case 13:
                uVCControl.getClass();
                value = uVCControl.isSaturationEnable();
                break;
            case 14:
                uVCControl.getClass();
                value = uVCControl.getTiltAbsolute();
                break;
            case 15:
                uVCControl.getClass();
                uVCControl.resetTiltAbsolute();
                value = returnValue;
                break;
            // Kinds 16 to 19 cover relative pan, in the same order as absolute pan.
            case 16:
                uVCControl.getClass();
                value = uVCControl.isPanRelativeEnable();
                break;
            case 17:
                uVCControl.getClass();
                value = uVCControl.updatePanRelativeLimit();
                break;
            case 18:
                uVCControl.getClass();
                value = uVCControl.getPanRelative();
                break;
            case 19:
                uVCControl.getClass();
                uVCControl.resetPanRelative();
                value = returnValue;
                break;
            // Kinds 20 and 22 update the auto exposure mode and saturation limits, which have no
            // getter here.
            case 20:
                uVCControl.getClass();
                value = uVCControl.updateAutoExposureModeLimit();
                break;
            // Kinds 21, 23, 24 and 25 cover relative tilt: enable check, limit update, get and
            // reset.
            case 21:
                uVCControl.getClass();
                value = uVCControl.isTiltRelativeEnable();
                break;
            case 22:
                uVCControl.getClass();
                value = uVCControl.updateSaturationLimit();
                break;
            case 23:
                uVCControl.getClass();
                value = uVCControl.updateTiltRelativeLimit();
                break;
            case 24:
                uVCControl.getClass();
                value = uVCControl.getTiltRelative();
                break;
            case 25:
                uVCControl.getClass();
                uVCControl.resetTiltRelative();
                value = returnValue;
                break;
            // Kinds 26 to 28 cover absolute roll. Its reset is the default branch, so kind 29, any
            // larger kind and any negative kind all reset the absolute roll.
            case 26:
                uVCControl.getClass();
                value = uVCControl.isRollAbsoluteEnable();
                break;
            case 27:
                uVCControl.getClass();
                value = uVCControl.updateRollAbsoluteLimit();
                break;
            case 28:
                uVCControl.getClass();
                value = uVCControl.getRollAbsolute();
                break;
            default:
                uVCControl.getClass();
                uVCControl.resetRollAbsolute();
                value = returnValue;
                break;
        }
        return value;
    }
}

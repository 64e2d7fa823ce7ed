/*
 * Maps each kind to one UVCControl call on the control passed in. One instance can be invoked
 * again and again, and support checks, getters and limit updates return the control's answer
 * unchanged.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several UVC control calls; kind, fixed at construction, chooses the call
 * (see UvcCameraController.controls: whether the control is supported, its range as min, max and
 * default, its current value, or its reset). Resets answer Success.INSTANCE.
 */
public final class MinValueQuery implements Function1 {
    public final int kind;

    public MinValueQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // An argument that is not a UVCControl throws ClassCastException before the switch.
        UVCControl control = (UVCControl) argument;
        switch (this.kind) {
            // Resets have no result of their own, so they answer Success.INSTANCE.
            case 0:
                control.resetContrastAuto();
                return Success.INSTANCE;
            case 1:
                control.resetExposureTimeAbsolute();
                return Success.INSTANCE;
            case 2:
                return control.updateScanningModeLimit();
            case 3:
                // Kinds 3 to 6 cover relative exposure time: whether it is supported, its range,
                // its current value and its reset.
                return control.isExposureTimeRelativeEnable();
            case 4:
                return control.updateExposureTimeRelativeLimit();
            case 5:
                return control.getExposureTimeRelative();
            case 6:
                control.resetExposureTimeRelative();
                return Success.INSTANCE;
            case 7:
                // Kinds 7, 9, 10 and 11 cover absolute focus. Kind 8 reads the hue and kind 24
                // resets it.
                return control.isFocusAbsoluteEnable();
            case 8:
                return control.getHue();
            case 9:
                return control.updateFocusAbsoluteLimit();
            case 10:
                return control.getFocusAbsolute();
            case 11:
                control.resetFocusAbsolute();
                return Success.INSTANCE;
            case 12:
                return control.getScanningMode();
            case 13:
                // Kinds 13 to 16 cover relative focus and kinds 17 to 20 cover absolute iris, in
                // the same order.
                return control.isFocusRelativeEnable();
            case 14:
                return control.updateFocusRelativeLimit();
            case 15:
                return control.getFocusRelative();
            case 16:
                control.resetFocusRelative();
                return Success.INSTANCE;
            case 17:
                return control.isIrisAbsoluteEnable();
            case 18:
                return control.updateIrisAbsoluteLimit();
            case 19:
                return control.getIrisAbsolute();
            case 20:
                control.resetIrisAbsolute();
                return Success.INSTANCE;
            case 21:
                // Relative iris uses kinds 21 to 23 and 25, and kinds 26 to 29 cover absolute
                // zoom.
                return control.isIrisRelativeEnable();
            case 22:
                return control.updateIrisRelativeLimit();
            case 23:
                return control.getIrisRelative();
            case 24:
                control.resetHue();
                return Success.INSTANCE;
            case 25:
                control.resetIrisRelative();
                return Success.INSTANCE;
            case 26:
                return control.isZoomAbsoluteEnable();
            case 27:
                return control.updateZoomAbsoluteLimit();
            case 28:
                return control.getZoomAbsolute();
            case 29:
                control.resetZoomAbsolute();
                return Success.INSTANCE;
            default:
                // A kind outside 0 to 29 has no call. It throws here on every invoke, not at
                // construction.
                throw new UnmatchedBranchException();
        }
    }
}

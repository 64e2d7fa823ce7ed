/*
 * Lets each UVC control query or reset be passed as a one-argument function over a UVCControl;
 * each kind maps to exactly one control method.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several UVC control calls; kind, fixed at construction, chooses the call
 * (see UvcCameraController.controls: whether the control is supported, its range as min, max and
 * default, its current value, or its reset). Resets answer Success.INSTANCE.
 */
public final class InfoQuery implements Function1 {
    public final int kind;

    public InfoQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // An argument that is not a UVCControl fails here with a ClassCastException.
        UVCControl control = (UVCControl) argument;
        switch (this.kind) {
            // Kinds 0 to 3 cover white balance auto: the support check, the limit update, the
            // current value and the reset.
            case 0:
                return control.isWhiteBalanceAutoEnable();
            case 1:
                return control.updateWhiteBalanceAutoLimit();
            case 2:
                return control.getWhiteBalanceAuto();
            case 3:
                // A reset has no result of its own, so the shared Success.INSTANCE is returned to
                // keep the function's result non-null.
                control.resetWhiteBalanceAuto();
                return Success.INSTANCE;
            // Kind 4 checks exposure time absolute support; its limit and current value are kinds
            // 13 and 24.
            case 4:
                return control.isExposureTimeAbsoluteEnable();
            // Kinds 5 to 8 cover white balance compo auto, in the same four-step order.
            case 5:
                return control.isWhiteBalanceCompoAutoEnable();
            case 6:
                return control.updateWhiteBalanceCompoAutoLimit();
            case 7:
                return control.getWhiteBalanceCompoAuto();
            case 8:
                control.resetWhiteBalanceCompoAuto();
                return Success.INSTANCE;
            // Kinds 9 to 12 cover the digital multiplier.
            case 9:
                return control.isDigitalMultiplierEnable();
            case 10:
                return control.updateDigitalMultiplierLimit();
            case 11:
                return control.getDigitalMultiplier();
            case 12:
                control.resetDigitalMultiplier();
                return Success.INSTANCE;
            // Kind 13 updates the exposure time absolute limit, and kind 14 resets contrast.
            case 13:
                return control.updateExposureTimeAbsoluteLimit();
            case 14:
                control.resetContrast();
                return Success.INSTANCE;
            // Kinds 15 to 18 cover the digital multiplier limit.
            case 15:
                return control.isDigitalMultiplierLimitEnable();
            case 16:
                return control.updateDigitalMultiplierLimitLimit();
            case 17:
                return control.getDigitalMultiplierLimit();
            case 18:
                control.resetDigitalMultiplierLimit();
                return Success.INSTANCE;
            // Kinds 19 to 22 cover the analog video standard.
            case 19:
                return control.isAnalogVideoStandardEnable();
            case 20:
                return control.updateAnalogVideoStandardLimit();
            case 21:
                return control.getAnalogVideoStandard();
            case 22:
                control.resetAnalogVideoStandard();
                return Success.INSTANCE;
            // Kind 23 is a hue support check only, with no matching value or reset kinds.
            case 23:
                return control.isHueEnable();
            case 24:
                return control.getExposureTimeAbsolute();
            // Kinds 25 to 28 cover the analog video lock state, and kind 29 checks contrast auto
            // support.
            case 25:
                return control.isAnalogVideoLockStateEnable();
            case 26:
                return control.updateAnalogVideoLockStateLimit();
            case 27:
                return control.getAnalogVideoLockState();
            case 28:
                control.resetAnalogVideoLockState();
                return Success.INSTANCE;
            case 29:
                return control.isContrastAutoEnable();
            // A kind outside 0..29 is accepted at construction and throws on every call.
            default:
                throw new UnmatchedBranchException();
        }
    }
}

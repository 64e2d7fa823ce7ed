/*
 * Maps the fixed kind number to one UVCControl call on the argument, or, for kind 21, to a sort
 * key read from a Size. As in CurrentValueQuery, a control's calls can be scattered across distant
 * kinds, and one control's calls may be split between the two classes.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;
import com.serenegiant.usb.Size;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several UVC control calls; kind, fixed at construction, chooses the call
 * (see UvcCameraController.controls: whether the control is supported, its range as min, max and
 * default, its current value, or its reset). Resets answer Success.INSTANCE.
 */
public final class DefaultValueQuery implements Function1 {
    public final int kind;

    public DefaultValueQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // The control kinds need a UVCControl, while kind 21 casts the raw argument to Size
        // instead. Any other argument leaves control null for the control kinds.
        UVCControl control = argument instanceof UVCControl ? (UVCControl) argument : null;
        switch (this.kind) {
            case 0:
                // Kind 0 reads the auto exposure mode, and kind 19 resets it; this class has no
                // check or limit for it.
                return control.getAutoExposureMode();
            case 1:
                // Kind 1 reads the saturation, and kind 17 resets it.
                return control.getSaturation();
            case 2:
                return control.isRollRelativeEnable();
            case 3:
                return control.updateRollRelativeLimit();
            case 4:
                return control.getRollRelative();
            case 5:
                control.resetRollRelative();
                return Success.INSTANCE;
            case 6:
                return control.isFocusAutoEnable();
            case 7:
                return control.updateFocusAutoLimit();
            case 8:
                return control.getFocusAuto();
            case 9:
                control.resetFocusAuto();
                return Success.INSTANCE;
            case 10:
                return control.isPrivacyEnable();
            case 11:
                return control.updatePrivacyLimit();
            case 12:
                return control.getPrivacy();
            case 13:
                control.resetPrivacy();
                return Success.INSTANCE;
            case 14:
                return control.isBrightnessEnable();
            case 15:
                return control.updateBrightnessLimit();
            case 16:
                return control.getBrightness();
            case 17:
                control.resetSaturation();
                return Success.INSTANCE;
            case 18:
                control.resetBrightness();
                return Success.INSTANCE;
            case 19:
                control.resetAutoExposureMode();
                return Success.INSTANCE;
            case 20:
                return control.isSharpnessEnable();
            case 22:
                return control.updateSharpnessLimit();
            case 23:
                return control.getSharpness();
            case 24:
                control.resetSharpness();
                return Success.INSTANCE;
            case 25:
                // This is the limit update for the control that CurrentValueQuery kinds 5 and 24
                // read and reset.
                return control.updateAutoExposurePriorityLimit();
            case 26:
                return control.isGammaEnable();
            case 27:
                return control.updateGammaLimit();
            case 28:
                return control.getGamma();
            case 29:
                control.resetGamma();
                return Success.INSTANCE;
            case 21:
                // Not a control: the last key of the nearest-mode search, which puts the faster
                // of two otherwise equal modes first.
                return -((Size) argument).fps;
            default:
                // An unknown kind, including any gap in the numbering, fails only when invoked.
                throw new UnmatchedBranchException();
        }
    }
}

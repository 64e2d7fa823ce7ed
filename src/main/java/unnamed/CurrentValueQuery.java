/*
 * Maps the fixed kind number to one UVCControl call on the argument. Getters and limit updates
 * return the library's result boxed, so it fits Function1. Kind numbers are not grouped by
 * control: the contrast calls are 9, 18 and 27, and auto exposure priority is read by 5 and reset
 * by 24.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several UVC control calls; kind, fixed at construction, chooses the call
 * (see UvcCameraController.controls: whether the control is supported, its range as min, max and
 * default, its current value, or its reset). Resets answer Success.INSTANCE.
 */
public final class CurrentValueQuery implements Function1 {
    public final int kind;

    public CurrentValueQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument must be a UVCControl; any other value fails here with ClassCastException.
        UVCControl control = (UVCControl) argument;
        switch (this.kind) {
            case 0:
                // Kind 0 has only this check in this class; no getter, limit or reset for it
                // appears among these kinds.
                return control.isScanningModeEnable();
            case 1:
                return control.isWhiteBalanceEnable();
            case 2:
                return control.updateWhiteBalanceLimit();
            case 3:
                return control.getWhiteBalance();
            case 4:
                control.resetWhiteBalance();
                return Success.INSTANCE;
            case 5:
                // The limit update for this control is DefaultValueQuery kind 25, not a kind here.
                return control.getAutoExposurePriority();
            case 6:
                return control.isWhiteBalanceCompoEnable();
            case 7:
                return control.updateWhiteBalanceCompoLimit();
            case 8:
                return control.getWhiteBalanceCompo();
            case 9:
                // Contrast has a check here, a limit update at 18 and a getter at 27, but no reset
                // in this class.
                return control.isContrastEnable();
            case 10:
                // Kind 10 belongs with kinds 6 to 8; the reset of the compo control is not next to
                // its getter.
                control.resetWhiteBalanceCompo();
                return Success.INSTANCE;
            case 11:
                return control.isBacklightCompEnable();
            case 12:
                return control.updateBacklightCompLimit();
            case 13:
                return control.getBacklightComp();
            case 14:
                control.resetBacklightComp();
                return Success.INSTANCE;
            case 15:
                return control.isGainEnable();
            case 16:
                return control.updateGainLimit();
            case 17:
                return control.getGain();
            case 18:
                // Kind 18 is the contrast limit, placed between the gain kinds.
                return control.updateContrastLimit();
            case 19:
                control.resetGain();
                return Success.INSTANCE;
            case 20:
                return control.isPowerlineFrequencyEnable();
            case 21:
                return control.updatePowerlineFrequencyLimit();
            case 22:
                return control.getPowerlineFrequency();
            case 23:
                control.resetPowerlineFrequency();
                return Success.INSTANCE;
            case 24:
                // Kind 24 resets the control that kind 5 reads.
                control.resetAutoExposurePriority();
                return Success.INSTANCE;
            case 25:
                return control.isHueAutoEnable();
            case 26:
                return control.updateHueAutoLimit();
            case 27:
                return control.getContrast();
            case 28:
                return control.getHueAuto();
            case 29:
                control.resetHueAuto();
                return Success.INSTANCE;
            default:
                // An unknown kind is accepted at construction and fails only when invoked.
                throw new UnmatchedBranchException();
        }
    }
}

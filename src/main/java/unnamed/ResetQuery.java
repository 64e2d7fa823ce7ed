/*
 * Adapts UVCControl calls to a Function1, so one class can serve several control queries chosen by
 * kind.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several UVC control calls; kind, fixed at construction, chooses the call
 * (see UvcCameraController.controls: whether the control is supported, its range as min, max and
 * default, its current value, or its reset). Resets answer Success.INSTANCE.
 */
public final class ResetQuery implements Function1 {
    public final int kind;

    public ResetQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument must be a UVCControl; anything else fails the cast.
        UVCControl control = (UVCControl) argument;
        // Kind 0 calls updateContrastAutoLimit, 1 calls getContrastAuto and 2 calls
        // updateHueLimit, each returning that call's result. Any other kind throws
        // UnmatchedBranchException.
        switch (this.kind) {
            case 0:
                return control.updateContrastAutoLimit();
            case 1:
                return control.getContrastAuto();
            case 2:
                return control.updateHueLimit();
            default:
                throw new UnmatchedBranchException();
        }
    }
}

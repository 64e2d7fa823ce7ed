/*
 * Applies a value through one UVCControl setter picked by kind, and answers Success.INSTANCE once
 * that setter returns.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

/**
 * One writer class for several UVC controls; kind, fixed at construction, chooses the control
 * (see UvcCameraController.controls). The value is an Integer, or a Boolean for on/off controls.
 */
public final class SupportedQuery implements BinaryOp {
    public final int kind;

    public SupportedQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object argument, Object value) {
        // argument must be a UVCControl; any other object fails this cast with ClassCastException.
        UVCControl control = (UVCControl) argument;
        // Kinds 1, 2, 4 and 9 cast value to Boolean and the rest cast it to Integer. A value in
        // the wrong box type throws ClassCastException, and a null value throws
        // NullPointerException when it is unboxed for the setter.
        switch (this.kind) {
            case 0:
                control.setPowerlineFrequency((Integer) value);
                return Success.INSTANCE;
            case 1:
                control.setHueAuto((Boolean) value);
                return Success.INSTANCE;
            case 2:
                control.setWhiteBalanceAuto((Boolean) value);
                return Success.INSTANCE;
            case 3:
                control.setContrast((Integer) value);
                return Success.INSTANCE;
            case 4:
                control.setWhiteBalanceCompoAuto((Boolean) value);
                return Success.INSTANCE;
            case 5:
                control.setDigitalMultiplier((Integer) value);
                return Success.INSTANCE;
            case 6:
                control.setDigitalMultiplierLimit((Integer) value);
                return Success.INSTANCE;
            case 7:
                control.setAnalogVideoStandard((Integer) value);
                return Success.INSTANCE;
            case 8:
                control.setAnalogVideoLockState((Integer) value);
                return Success.INSTANCE;
            case 9:
                control.setContrastAuto((Boolean) value);
                return Success.INSTANCE;
            // Any kind outside 0 to 9 ends here, so a new control needs its own case above before
            // a writer of that kind can be used.
            default:
                throw new UnmatchedBranchException();
        }
    }
}

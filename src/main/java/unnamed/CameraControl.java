/*
 * Keeps each control's identity and callbacks as final fields. The controller builds each row
 * once, then drives the row by calling its functions with the camera's control object. The row
 * itself holds no behaviour beyond what is passed in.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * One row of UvcCameraController.controls: a UVC control under its key and label, with the calls
 * that ask whether the camera supports it, read its range (min, max, default) and current value,
 * write and reset it. values labels the choices of an enumerated control, else it is null.
 */
public final class CameraControl {
    public final String key;
    public final String label;
    public final ValueType valueType;
    public final Function1 supportedGetter;
    public final Function1 rangeGetter;
    public final Function1 valueGetter;
    /**
     * valueWriter is a BinaryOp, so it takes two arguments, unlike the one-argument getters beside
     * it.
     */
    public final BinaryOp valueWriter;
    public final Function1 resetter;
    public final Map values;

    public CameraControl(String key, String label, ValueType valueType, Function1 supportedGetter, Function1 rangeGetter, Function1 valueGetter, BinaryOp valueWriter, Function1 resetter, Map values) {
        this.key = key;
        this.label = label;
        this.valueType = valueType;
        this.supportedGetter = supportedGetter;
        this.rangeGetter = rangeGetter;
        this.valueGetter = valueGetter;
        this.valueWriter = valueWriter;
        this.resetter = resetter;
        this.values = values;
    }
}

// Stand-in for com.serenegiant.usb.UVCControl of the UVCAndroid library: the UVC processing-unit
// and camera-terminal controls of one open camera. Each control keeps its range (min, max,
// default) and current value; a control the device does not offer answers false to isXxxEnable
// and throws on every other call, as a device that stalls the request would. Which controls a
// camera offers is the last column of RANGES. The values are read back by the camera stand-in when
// it renders frames (brightness, contrast, saturation, privacy).
package com.serenegiant.usb;

import java.util.HashMap;
import java.util.Map;

/**
 * Which controls exist, and each one's range and default, come from the fixed RANGES table and are
 * the same for every instance, whereas a real UVC device reports its own controls and answers
 * minimum, maximum and default requests for each.
 */
public class UVCControl {
    /** name, min, max, default, offered (1) or not (0) */
    private static final Object[][] RANGES = {
            {"ScanningMode", 0, 1, 1, 0},
            {"AutoExposureMode", 1, 8, 8, 1},
            {"AutoExposurePriority", 0, 1, 0, 1},
            {"ExposureTimeAbsolute", 3, 2047, 250, 1},
            {"ExposureTimeRelative", -1, 1, 0, 0},
            {"FocusAbsolute", 0, 255, 68, 1},
            {"FocusRelative", -1, 1, 0, 0},
            {"IrisAbsolute", 0, 10, 5, 0},
            {"IrisRelative", -1, 1, 0, 0},
            {"ZoomAbsolute", 100, 500, 100, 1},
            {"ZoomRelative", -1, 1, 0, 0},
            {"PanAbsolute", -36000, 36000, 0, 1},
            {"TiltAbsolute", -36000, 36000, 0, 1},
            {"PanRelative", -1, 1, 0, 0},
            {"TiltRelative", -1, 1, 0, 0},
            {"RollAbsolute", -180, 180, 0, 0},
            {"RollRelative", -1, 1, 0, 0},
            {"FocusAuto", 0, 1, 1, 1},
            {"Privacy", 0, 1, 0, 0},
            {"Brightness", -64, 64, 0, 1},
            {"Contrast", 0, 64, 32, 1},
            {"Hue", -40, 40, 0, 1},
            {"Saturation", 0, 128, 64, 1},
            {"Sharpness", 0, 6, 3, 1},
            {"Gamma", 72, 500, 100, 1},
            {"WhiteBalance", 2800, 6500, 4600, 1},
            {"WhiteBalanceCompo", 0, 255, 128, 0},
            {"BacklightComp", 0, 2, 1, 1},
            {"Gain", 0, 100, 0, 1},
            {"PowerlineFrequency", 0, 2, 1, 1},
            {"HueAuto", 0, 1, 0, 0},
            {"WhiteBalanceAuto", 0, 1, 1, 1},
            {"WhiteBalanceCompoAuto", 0, 1, 0, 0},
            {"DigitalMultiplier", 1, 4, 1, 0},
            {"DigitalMultiplierLimit", 1, 4, 4, 0},
            {"AnalogVideoStandard", 0, 5, 0, 0},
            {"AnalogVideoLockState", 0, 1, 0, 0},
            {"ContrastAuto", 0, 1, 0, 0},
    };

    private final Map<String, int[]> controls = new HashMap<>();

    public UVCControl() {
        for (Object[] row : RANGES) {
            if (((Integer) row[4]) == 1) {
                // min, max, default, current
                controls.put((String) row[0], new int[]{(Integer) row[1], (Integer) row[2], (Integer) row[3], (Integer) row[3]});
            }
        }
    }

    private synchronized int[] control(String name) {
        int[] state = controls.get(name);
        if (state == null) {
            throw new IllegalStateException(name + " is not supported by this device");
        }
        return state;
    }

    private synchronized boolean isEnabled(String name) {
        return controls.containsKey(name);
    }

    private synchronized int[] limit(String name) {
        int[] state = control(name);
        return new int[]{state[0], state[1], state[2]};
    }

    private synchronized int get(String name) {
        return control(name)[3];
    }

    /** The current value of an offered control, or its default when the device lacks it. */
    public synchronized int valueOr(String name, int fallback) {
        int[] state = controls.get(name);
        return state == null ? fallback : state[3];
    }

    private synchronized void set(String name, int value) {
        int[] state = control(name);
        if (value < state[0] || value > state[1]) {
            throw new IllegalArgumentException(name + " value " + value + " is outside " + state[0] + ".." + state[1]);
        }
        // A set only stores the value in this map and nothing is sent to a device, whereas the
        // library passes the value to the camera as a UVC set-current request.
        state[3] = value;
    }

    private synchronized void reset(String name) {
        int[] state = control(name);
        state[3] = state[2];
    }

    public boolean isScanningModeEnable() { return isEnabled("ScanningMode"); }
    public int[] updateScanningModeLimit() { return limit("ScanningMode"); }
    public int getScanningMode() { return get("ScanningMode"); }
    public void setScanningMode(int value) { set("ScanningMode", value); }
    public void resetScanningMode() { reset("ScanningMode"); }

    public boolean isAutoExposureModeEnable() { return isEnabled("AutoExposureMode"); }
    public int[] updateAutoExposureModeLimit() { return limit("AutoExposureMode"); }
    public int getAutoExposureMode() { return get("AutoExposureMode"); }
    public void setAutoExposureMode(int value) { set("AutoExposureMode", value); }
    public void resetAutoExposureMode() { reset("AutoExposureMode"); }

    public boolean isAutoExposurePriorityEnable() { return isEnabled("AutoExposurePriority"); }
    public int[] updateAutoExposurePriorityLimit() { return limit("AutoExposurePriority"); }
    public int getAutoExposurePriority() { return get("AutoExposurePriority"); }
    public void setAutoExposurePriority(int value) { set("AutoExposurePriority", value); }
    public void resetAutoExposurePriority() { reset("AutoExposurePriority"); }

    public boolean isExposureTimeAbsoluteEnable() { return isEnabled("ExposureTimeAbsolute"); }
    public int[] updateExposureTimeAbsoluteLimit() { return limit("ExposureTimeAbsolute"); }
    public int getExposureTimeAbsolute() { return get("ExposureTimeAbsolute"); }
    public void setExposureTimeAbsolute(int value) { set("ExposureTimeAbsolute", value); }
    public void resetExposureTimeAbsolute() { reset("ExposureTimeAbsolute"); }

    public boolean isExposureTimeRelativeEnable() { return isEnabled("ExposureTimeRelative"); }
    public int[] updateExposureTimeRelativeLimit() { return limit("ExposureTimeRelative"); }
    public int getExposureTimeRelative() { return get("ExposureTimeRelative"); }
    public void setExposureTimeRelative(int value) { set("ExposureTimeRelative", value); }
    public void resetExposureTimeRelative() { reset("ExposureTimeRelative"); }

    public boolean isFocusAbsoluteEnable() { return isEnabled("FocusAbsolute"); }
    public int[] updateFocusAbsoluteLimit() { return limit("FocusAbsolute"); }
    public int getFocusAbsolute() { return get("FocusAbsolute"); }
    public void setFocusAbsolute(int value) { set("FocusAbsolute", value); }
    public void resetFocusAbsolute() { reset("FocusAbsolute"); }

    public boolean isFocusRelativeEnable() { return isEnabled("FocusRelative"); }
    public int[] updateFocusRelativeLimit() { return limit("FocusRelative"); }
    public int getFocusRelative() { return get("FocusRelative"); }
    public void setFocusRelative(int value) { set("FocusRelative", value); }
    public void resetFocusRelative() { reset("FocusRelative"); }

    public boolean isIrisAbsoluteEnable() { return isEnabled("IrisAbsolute"); }
    public int[] updateIrisAbsoluteLimit() { return limit("IrisAbsolute"); }
    public int getIrisAbsolute() { return get("IrisAbsolute"); }
    public void setIrisAbsolute(int value) { set("IrisAbsolute", value); }
    public void resetIrisAbsolute() { reset("IrisAbsolute"); }

    public boolean isIrisRelativeEnable() { return isEnabled("IrisRelative"); }
    public int[] updateIrisRelativeLimit() { return limit("IrisRelative"); }
    public int getIrisRelative() { return get("IrisRelative"); }
    public void setIrisRelative(int value) { set("IrisRelative", value); }
    public void resetIrisRelative() { reset("IrisRelative"); }

    public boolean isZoomAbsoluteEnable() { return isEnabled("ZoomAbsolute"); }
    public int[] updateZoomAbsoluteLimit() { return limit("ZoomAbsolute"); }
    public int getZoomAbsolute() { return get("ZoomAbsolute"); }
    public void setZoomAbsolute(int value) { set("ZoomAbsolute", value); }
    public void resetZoomAbsolute() { reset("ZoomAbsolute"); }

    public boolean isZoomRelativeEnable() { return isEnabled("ZoomRelative"); }
    public int[] updateZoomRelativeLimit() { return limit("ZoomRelative"); }
    public int getZoomRelative() { return get("ZoomRelative"); }
    public void setZoomRelative(int value) { set("ZoomRelative", value); }
    public void resetZoomRelative() { reset("ZoomRelative"); }

    public boolean isPanAbsoluteEnable() { return isEnabled("PanAbsolute"); }
    public int[] updatePanAbsoluteLimit() { return limit("PanAbsolute"); }
    public int getPanAbsolute() { return get("PanAbsolute"); }
    public void setPanAbsolute(int value) { set("PanAbsolute", value); }
    public void resetPanAbsolute() { reset("PanAbsolute"); }

    public boolean isTiltAbsoluteEnable() { return isEnabled("TiltAbsolute"); }
    public int[] updateTiltAbsoluteLimit() { return limit("TiltAbsolute"); }
    public int getTiltAbsolute() { return get("TiltAbsolute"); }
    public void setTiltAbsolute(int value) { set("TiltAbsolute", value); }
    public void resetTiltAbsolute() { reset("TiltAbsolute"); }

    public boolean isPanRelativeEnable() { return isEnabled("PanRelative"); }
    public int[] updatePanRelativeLimit() { return limit("PanRelative"); }
    public int getPanRelative() { return get("PanRelative"); }
    public void setPanRelative(int value) { set("PanRelative", value); }
    public void resetPanRelative() { reset("PanRelative"); }

    public boolean isTiltRelativeEnable() { return isEnabled("TiltRelative"); }
    public int[] updateTiltRelativeLimit() { return limit("TiltRelative"); }
    public int getTiltRelative() { return get("TiltRelative"); }
    public void setTiltRelative(int value) { set("TiltRelative", value); }
    public void resetTiltRelative() { reset("TiltRelative"); }

    public boolean isRollAbsoluteEnable() { return isEnabled("RollAbsolute"); }
    public int[] updateRollAbsoluteLimit() { return limit("RollAbsolute"); }
    public int getRollAbsolute() { return get("RollAbsolute"); }
    public void setRollAbsolute(int value) { set("RollAbsolute", value); }
    public void resetRollAbsolute() { reset("RollAbsolute"); }

    public boolean isRollRelativeEnable() { return isEnabled("RollRelative"); }
    public int[] updateRollRelativeLimit() { return limit("RollRelative"); }
    public int getRollRelative() { return get("RollRelative"); }
    public void setRollRelative(int value) { set("RollRelative", value); }
    public void resetRollRelative() { reset("RollRelative"); }

    public boolean isFocusAutoEnable() { return isEnabled("FocusAuto"); }
    public int[] updateFocusAutoLimit() { return limit("FocusAuto"); }
    public boolean getFocusAuto() { return get("FocusAuto") != 0; }
    public void setFocusAuto(boolean value) { set("FocusAuto", value ? 1 : 0); }
    public void resetFocusAuto() { reset("FocusAuto"); }

    public boolean isPrivacyEnable() { return isEnabled("Privacy"); }
    public int[] updatePrivacyLimit() { return limit("Privacy"); }
    public boolean getPrivacy() { return get("Privacy") != 0; }
    public void setPrivacy(boolean value) { set("Privacy", value ? 1 : 0); }
    public void resetPrivacy() { reset("Privacy"); }

    public boolean isBrightnessEnable() { return isEnabled("Brightness"); }
    public int[] updateBrightnessLimit() { return limit("Brightness"); }
    public int getBrightness() { return get("Brightness"); }
    public void setBrightness(int value) { set("Brightness", value); }
    public void resetBrightness() { reset("Brightness"); }

    public boolean isContrastEnable() { return isEnabled("Contrast"); }
    public int[] updateContrastLimit() { return limit("Contrast"); }
    public int getContrast() { return get("Contrast"); }
    public void setContrast(int value) { set("Contrast", value); }
    public void resetContrast() { reset("Contrast"); }

    public boolean isHueEnable() { return isEnabled("Hue"); }
    public int[] updateHueLimit() { return limit("Hue"); }
    public int getHue() { return get("Hue"); }
    public void setHue(int value) { set("Hue", value); }
    public void resetHue() { reset("Hue"); }

    public boolean isSaturationEnable() { return isEnabled("Saturation"); }
    public int[] updateSaturationLimit() { return limit("Saturation"); }
    public int getSaturation() { return get("Saturation"); }
    public void setSaturation(int value) { set("Saturation", value); }
    public void resetSaturation() { reset("Saturation"); }

    public boolean isSharpnessEnable() { return isEnabled("Sharpness"); }
    public int[] updateSharpnessLimit() { return limit("Sharpness"); }
    public int getSharpness() { return get("Sharpness"); }
    public void setSharpness(int value) { set("Sharpness", value); }
    public void resetSharpness() { reset("Sharpness"); }

    public boolean isGammaEnable() { return isEnabled("Gamma"); }
    public int[] updateGammaLimit() { return limit("Gamma"); }
    public int getGamma() { return get("Gamma"); }
    public void setGamma(int value) { set("Gamma", value); }
    public void resetGamma() { reset("Gamma"); }

    public boolean isWhiteBalanceEnable() { return isEnabled("WhiteBalance"); }
    public int[] updateWhiteBalanceLimit() { return limit("WhiteBalance"); }
    public int getWhiteBalance() { return get("WhiteBalance"); }
    public void setWhiteBalance(int value) { set("WhiteBalance", value); }
    public void resetWhiteBalance() { reset("WhiteBalance"); }

    public boolean isWhiteBalanceCompoEnable() { return isEnabled("WhiteBalanceCompo"); }
    public int[] updateWhiteBalanceCompoLimit() { return limit("WhiteBalanceCompo"); }
    public int getWhiteBalanceCompo() { return get("WhiteBalanceCompo"); }
    public void setWhiteBalanceCompo(int value) { set("WhiteBalanceCompo", value); }
    public void resetWhiteBalanceCompo() { reset("WhiteBalanceCompo"); }

    public boolean isBacklightCompEnable() { return isEnabled("BacklightComp"); }
    public int[] updateBacklightCompLimit() { return limit("BacklightComp"); }
    public int getBacklightComp() { return get("BacklightComp"); }
    public void setBacklightComp(int value) { set("BacklightComp", value); }
    public void resetBacklightComp() { reset("BacklightComp"); }

    public boolean isGainEnable() { return isEnabled("Gain"); }
    public int[] updateGainLimit() { return limit("Gain"); }
    public int getGain() { return get("Gain"); }
    public void setGain(int value) { set("Gain", value); }
    public void resetGain() { reset("Gain"); }

    public boolean isPowerlineFrequencyEnable() { return isEnabled("PowerlineFrequency"); }
    public int[] updatePowerlineFrequencyLimit() { return limit("PowerlineFrequency"); }
    public int getPowerlineFrequency() { return get("PowerlineFrequency"); }
    public void setPowerlineFrequency(int value) { set("PowerlineFrequency", value); }
    public void resetPowerlineFrequency() { reset("PowerlineFrequency"); }

    public boolean isHueAutoEnable() { return isEnabled("HueAuto"); }
    public int[] updateHueAutoLimit() { return limit("HueAuto"); }
    public boolean getHueAuto() { return get("HueAuto") != 0; }
    public void setHueAuto(boolean value) { set("HueAuto", value ? 1 : 0); }
    public void resetHueAuto() { reset("HueAuto"); }

    public boolean isWhiteBalanceAutoEnable() { return isEnabled("WhiteBalanceAuto"); }
    public int[] updateWhiteBalanceAutoLimit() { return limit("WhiteBalanceAuto"); }
    public boolean getWhiteBalanceAuto() { return get("WhiteBalanceAuto") != 0; }
    public void setWhiteBalanceAuto(boolean value) { set("WhiteBalanceAuto", value ? 1 : 0); }
    public void resetWhiteBalanceAuto() { reset("WhiteBalanceAuto"); }

    public boolean isWhiteBalanceCompoAutoEnable() { return isEnabled("WhiteBalanceCompoAuto"); }
    public int[] updateWhiteBalanceCompoAutoLimit() { return limit("WhiteBalanceCompoAuto"); }
    public boolean getWhiteBalanceCompoAuto() { return get("WhiteBalanceCompoAuto") != 0; }
    public void setWhiteBalanceCompoAuto(boolean value) { set("WhiteBalanceCompoAuto", value ? 1 : 0); }
    public void resetWhiteBalanceCompoAuto() { reset("WhiteBalanceCompoAuto"); }

    public boolean isDigitalMultiplierEnable() { return isEnabled("DigitalMultiplier"); }
    public int[] updateDigitalMultiplierLimit() { return limit("DigitalMultiplier"); }
    public int getDigitalMultiplier() { return get("DigitalMultiplier"); }
    public void setDigitalMultiplier(int value) { set("DigitalMultiplier", value); }
    public void resetDigitalMultiplier() { reset("DigitalMultiplier"); }

    public boolean isDigitalMultiplierLimitEnable() { return isEnabled("DigitalMultiplierLimit"); }
    public int[] updateDigitalMultiplierLimitLimit() { return limit("DigitalMultiplierLimit"); }
    public int getDigitalMultiplierLimit() { return get("DigitalMultiplierLimit"); }
    public void setDigitalMultiplierLimit(int value) { set("DigitalMultiplierLimit", value); }
    public void resetDigitalMultiplierLimit() { reset("DigitalMultiplierLimit"); }

    public boolean isAnalogVideoStandardEnable() { return isEnabled("AnalogVideoStandard"); }
    public int[] updateAnalogVideoStandardLimit() { return limit("AnalogVideoStandard"); }
    public int getAnalogVideoStandard() { return get("AnalogVideoStandard"); }
    public void setAnalogVideoStandard(int value) { set("AnalogVideoStandard", value); }
    public void resetAnalogVideoStandard() { reset("AnalogVideoStandard"); }

    public boolean isAnalogVideoLockStateEnable() { return isEnabled("AnalogVideoLockState"); }
    public int[] updateAnalogVideoLockStateLimit() { return limit("AnalogVideoLockState"); }
    public int getAnalogVideoLockState() { return get("AnalogVideoLockState"); }
    public void setAnalogVideoLockState(int value) { set("AnalogVideoLockState", value); }
    public void resetAnalogVideoLockState() { reset("AnalogVideoLockState"); }

    public boolean isContrastAutoEnable() { return isEnabled("ContrastAuto"); }
    public int[] updateContrastAutoLimit() { return limit("ContrastAuto"); }
    public boolean getContrastAuto() { return get("ContrastAuto") != 0; }
    public void setContrastAuto(boolean value) { set("ContrastAuto", value ? 1 : 0); }
    public void resetContrastAuto() { reset("ContrastAuto"); }
}

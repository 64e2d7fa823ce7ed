package io.flutter.view;

/**
 * Stand-in for the Flutter engine's AccessibilityBridge, as the contrast listener sees it:
 * sendLatestAccessibilityFlagsToFlutter sends the current accessibility flags to the engine; here
 * it counts the sends.
 */
public final class AccessibilityBridge {
    public int flagsSent;

    public final void sendLatestAccessibilityFlagsToFlutter() {
        this.flagsSent++;
    }
}

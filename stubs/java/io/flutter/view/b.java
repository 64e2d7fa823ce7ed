package io.flutter.view;

/**
 * Stand-in for the Flutter engine's AccessibilityBridge, as the contrast listener sees it: l()
 * sends the current accessibility flags to the engine; here it counts the sends.
 */
public final class b {
    public int flagsSent;

    public final void l() {
        this.flagsSent++;
    }
}

package io.flutter.plugin.platform;

import java.util.HashMap;

/** Stand-in for the Flutter engine's platform view registry: view type name to factory. */
public final class PlatformViewRegistry {
    public final HashMap viewFactories = new HashMap();
}

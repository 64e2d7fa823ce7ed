package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** Stand-in for the Flutter engine's FlutterPlugin: told when it is attached to and detached from an engine. */
public interface FlutterPlugin {
    /** Attached to an engine. */
    void onAttachedToEngine(FlutterPluginBinding binding);

    /** Detached from the engine. */
    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What the engine hands a plugin: the application context, the messenger and the platform view registry. */
    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;
        private final PlatformViewRegistry platformViewRegistry;

        /**
         * This binding holds only the context, messenger and platform view registry, while the
         * engine's binding also carries the engine, a texture registry and Flutter assets.
         */
        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
            this.platformViewRegistry = platformViewRegistry;
        }

        public Context getApplicationContext() {
            return this.applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return this.binaryMessenger;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return this.platformViewRegistry;
        }
    }
}

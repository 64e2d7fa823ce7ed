package io.flutter.plugin.common;

import unnamed.MethodResult;

/**
 * Stand-in for the Flutter engine's MethodChannel: a named channel on a messenger, which registers
 * its method call handler with the messenger under the channel name.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    /** The stand-in messenger hands values across as they are, so the codec changes nothing. */
    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the method call handler; null removes it. */
    public final void setMethodCallHandler(MethodCallHandler handler) {
        this.messenger.setHandler(this.name, handler);
    }

    /** Handles the calls on a channel. */
    public interface MethodCallHandler {
        /** Handles one call and answers it through the result. */
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * The answer to one call, as the plugin receives it. The project's own code calls the same
     * object as a MethodResult (success, error).
     */
    public interface Result extends MethodResult {
        /** Answers that the method is not implemented. */
        void notImplemented();
    }
}

package io.flutter.plugin.common;

import unnamed.CaptureCallback;

/**
 * Stand-in for the Flutter engine's EventChannel: a named channel on a messenger, which registers
 * its stream handler with the messenger under the channel name.
 */
public final class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the event stream handler; null removes it. */
    public final void setStreamHandler(StreamHandler handler) {
        this.messenger.setHandler(this.name, handler);
    }

    /** Starts and stops a listener's stream. */
    public interface StreamHandler {
        /** A listener subscribed; events go to the sink until it cancels. */
        void onListen(Object arguments, EventSink events);

        /** The listener cancelled. */
        void onCancel(Object arguments);
    }

    /**
     * Where a stream's events go, as the plugin receives it. The project's own code calls the same
     * object as a CaptureCallback (success, error).
     */
    public interface EventSink extends CaptureCallback {
    }
}

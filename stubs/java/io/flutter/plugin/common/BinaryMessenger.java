package io.flutter.plugin.common;

import java.util.HashMap;

/**
 * Stand-in for the Flutter engine's BinaryMessenger: channels register their handler under the
 * channel name, and the host hands a method call or an event-stream listen/cancel to the handler
 * registered for that channel. Values cross as they are (no encoding).
 */
public final class BinaryMessenger {
    public final HashMap handlers = new HashMap();

    /** Registers the handler of a channel; null removes it. */
    public final void setHandler(String channel, Object handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    /**
     * Hands a method call to the channel's handler. With no handler the call is not implemented,
     * and a handler that throws is answered with an "error" reply, as the engine does.
     */
    public final void send(String channel, MethodCall call, MethodChannel.Result result) {
        Object handler = this.handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            result.notImplemented();
            return;
        }
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(call, result);
        } catch (RuntimeException error) {
            result.error("error", String.valueOf(error.getMessage()), null);
        }
    }

    /** Starts an event stream; false when the channel has no stream handler. */
    public final boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
        // Unlike the engine's EventChannel, a second listen does not cancel the running stream
        // first, and an exception from onListen is not answered as an error.
        Object handler = this.handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onListen(arguments, events);
        return true;
    }

    /** Stops an event stream; false when the channel has no stream handler. */
    public final boolean cancel(String channel) {
        // The engine calls onCancel only while a listener is active; here it runs on every cancel.
        Object handler = this.handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onCancel(null);
        return true;
    }
}

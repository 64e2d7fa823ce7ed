package unnamed;

/**
 * Stand-in for the Flutter engine's EventChannel.EventSink, as the plugin receives it. The
 * project's own code calls the same object as a CaptureCallback (success, error).
 */
public interface db extends CaptureCallback {
}

package unnamed;

/** Stand-in for the Flutter engine's FlutterPlugin: told when it is attached to and detached from an engine. */
public interface md {
    /** Detached from the engine. */
    void a(q1 binding);

    /** Attached to an engine. */
    void d(q1 binding);
}

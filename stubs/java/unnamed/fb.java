package unnamed;

/**
 * Stand-in for the Flutter engine's MethodChannel and EventChannel: a named channel on a
 * messenger, which registers its handler with the messenger under the channel name.
 */
public final class fb {
    public final j3 messenger;
    public final String name;

    /** The stand-in messenger hands values across as they are, so the codec changes nothing. */
    public fb(j3 messenger, String name, bu codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public fb(j3 messenger, String name) {
        this(messenger, name, bu.c);
    }

    /** Sets the method call handler; null removes it. */
    public final void b(gl handler) {
        this.messenger.setHandler(this.name, handler);
    }

    /** Sets the event stream handler; null removes it. */
    public final void c(eb handler) {
        this.messenger.setHandler(this.name, handler);
    }
}

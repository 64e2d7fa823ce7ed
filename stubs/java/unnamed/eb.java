package unnamed;

/** Stand-in for the Flutter engine's EventChannel.StreamHandler. */
public interface eb {
    /** A listener subscribed; events go to the sink until it cancels. */
    void g(Object arguments, db events);

    /** The listener cancelled. */
    void onCancel();
}

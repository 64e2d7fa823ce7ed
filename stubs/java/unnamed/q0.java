package unnamed;

/** Stand-in for the Flutter engine's ActivityAware: told when an activity is attached, detached or reattached. */
public interface q0 {
    /** Detached from the activity. */
    void b();

    /** Attached to an activity. */
    void c(d1 binding);

    /** Detached from the activity for a configuration change. */
    void e();

    /** Reattached to an activity after a configuration change. */
    void f(d1 binding);
}

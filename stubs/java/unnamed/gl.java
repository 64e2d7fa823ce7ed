package unnamed;

/** Stand-in for the Flutter engine's MethodCallHandler. */
public interface gl {
    /** Handles one call and answers it through the result. */
    void h(y0 call, fl result);
}

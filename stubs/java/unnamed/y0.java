package unnamed;

/** Stand-in for the Flutter engine's MethodCall: the method name and its arguments. */
public final class y0 {
    public final Object d;
    public final String e;

    public y0(String method, Object arguments) {
        this.e = method;
        this.d = arguments;
    }
}

package unnamed;

/** A function of one argument. */
public interface FrameCallback {
    Object invoke(Object argument);
}

package unnamed;

/** Whatever a WeakRef points at without keeping it alive. */
public interface Owner {
}

package unnamed;

/** A value kept in a slot of a GrowableAtomicArray. */
public final class Frame {
}

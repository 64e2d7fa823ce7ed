package unnamed;

/** How a field of a message is described; the writers here need nothing of it beyond its identity. */
public final class FieldDescriptor {
}

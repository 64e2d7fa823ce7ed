package unnamed;

/** Something attached to an AttachmentRegistry, known by its identity. */
public final class Attachment {
}

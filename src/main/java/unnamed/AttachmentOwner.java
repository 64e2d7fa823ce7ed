/*
 * Keeps one AttachmentRegistry, stored under the type Object.
 */
package unnamed;

/** Holds the registry its attachments are kept in. */
public final class AttachmentOwner {
    public final Object registry;

    public AttachmentOwner(AttachmentRegistry registry) {
        this.registry = registry;
    }
}

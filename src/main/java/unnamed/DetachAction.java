/*
 * Wraps one detach step as a thunk: running it removes the stored attachment from the owner's
 * registry and returns Success.INSTANCE.
 */
package unnamed;

public final class DetachAction extends LambdaBase implements Thunk {
    public final AttachmentOwner owner;
    public final Attachment attachment;

    public DetachAction(AttachmentOwner owner, Attachment attachment) {
        super(0);
        this.owner = owner;
        this.attachment = attachment;
    }

    /**
     * The owner's registry field is cast to AttachmentRegistry, so any other type throws
     * ClassCastException.
     */
    @Override
    public final Object run() {
        ((AttachmentRegistry) this.owner.registry).detach(this.attachment);
        return Success.INSTANCE;
    }
}

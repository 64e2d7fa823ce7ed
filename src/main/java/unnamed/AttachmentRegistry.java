/*
 * Holds attachments so they can be read while others are detached.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The attachments an owner holds now. */
public final class AttachmentRegistry {
    /**
     * Iteration sees a snapshot even while detach runs, and duplicates are never stored.
     */
    public final Set<Attachment> attachments = new CopyOnWriteArraySet<>();

    /** Removing one that is not (or no longer) attached does nothing. */
    public final void detach(Attachment attachment) {
        this.attachments.remove(attachment);
    }
}

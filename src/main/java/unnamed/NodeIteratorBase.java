package unnamed;

/** An iterator over LinkedEntries, told of each node removed while it is live. */
public abstract class NodeIteratorBase {
    /** Called before the node is unlinked, so its links are still in place. */
    public abstract void onNodeRemoved(ListNode node);
}

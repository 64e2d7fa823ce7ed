/*
 * A value with mutable links in both directions, the node type of LinkedEntries.
 */
package unnamed;

/** A node of LinkedEntries. */
public final class ListNode {
    public final Object value;
    public ListNode next;
    public ListNode previous;

    public ListNode(Object value) {
        this.value = value;
    }
}

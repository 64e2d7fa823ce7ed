/*
 * The list keeps head and tail links and, weakly, every iterator it has handed out. remove warns
 * those iterators before unlinking a node, so a running iteration can step past it.
 */
package unnamed;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * A doubly linked list whose iterators go on correctly when nodes are removed while they run, and
 * see nodes added at the end.
 */
public final class LinkedEntries implements Iterable {
    public ListNode head;
    public ListNode tail;
    /**
     * Weak keys let an abandoned iterator be garbage collected without ever being unregistered.
     */
    private final WeakHashMap<NodeIteratorBase, Boolean> iterators = new WeakHashMap<>();

    /** Appends a node with the value and returns it. */
    public ListNode add(Object value) {
        ListNode node = new ListNode(value);
        // In an empty list both head and tail are null, so the first node becomes both.
        if (this.tail == null) {
            this.head = node;
        } else {
            this.tail.next = node;
            node.previous = this.tail;
        }
        this.tail = node;
        return node;
    }

    /** Unlinks the node, after telling the live iterators. */
    public void remove(ListNode node) {
        // Iterators are told first, while node.next and node.previous still hold, so they can move
        // off the node.
        for (NodeIteratorBase iterator : this.iterators.keySet()) {
            iterator.onNodeRemoved(node);
        }
        if (node.previous == null) {
            this.head = node.next;
        } else {
            node.previous.next = node.next;
        }
        if (node.next == null) {
            this.tail = node.previous;
        } else {
            node.next.previous = node.previous;
        }
        // Clearing the removed node's links stops it from reaching back into the list.
        node.next = null;
        node.previous = null;
    }

    @Override
    public Iterator iterator() {
        LinkedNodeIterator iterator = new LinkedNodeIterator(this);
        this.iterators.put(iterator, Boolean.TRUE);
        return iterator;
    }
}

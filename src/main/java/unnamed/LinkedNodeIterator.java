/*
 * Walks ListNode links from owner.head and returns the nodes themselves. onNodeRemoved steps back
 * when the current node is removed, so iteration can continue.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends NodeIteratorBase implements Iterator {
	public final LinkedEntries owner;

	public ListNode current;

	// True until the first call to next().
	public boolean first;

	public LinkedNodeIterator(LinkedEntries owner) {
		this.owner = owner;
		this.first = true;
	}

	@Override
	public final void onNodeRemoved(ListNode node) {
		ListNode removed = this.current;
		if(node == removed) {
			// Stepping back lets next follow the previous node's link; with no previous node,
			// first is set again and iteration restarts at head.
			this.current = removed.previous;
			this.first = this.current == null;
		}
	}

	@Override
	public final boolean hasNext() {
		if(this.first) {
			if(this.owner.head == null) {
				return false;
			}
		} else {
			ListNode node = this.current;
			if(node == null || node.next == null) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final Object next() {
		if(this.first) {
			this.first = false;
			this.current = this.owner.head;
		} else {
			ListNode node = this.current;
			this.current = node != null ? node.next : null;
		}

		return this.current;
	}
}

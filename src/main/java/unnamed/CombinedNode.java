/*
 * Forms a context as a chain that grows to the left. The newest entry sits in element, and
 * everything older sits in left. Lookups search from newest to oldest, and fold visits entries
 * from oldest to newest.
 */
package unnamed;

/** A context of two or more entries: the older ones in left, the newest in element. */
public final class CombinedNode implements TreeNode {
    public final TreeNode left;
    public final KeyValue element;

    public CombinedNode(TreeNode left, KeyValue element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final KeyValue get(Key key) {
        // The newest entry is checked first, so it hides an older entry with the same key.
        KeyValue found = this.element.get(key);
        return found != null ? found : this.left.get(key);
    }

    @Override
    public final TreeNode find(Key key) {
        // find returns the context without the key. If the newest entry has the key, the older
        // part alone is what remains.
        if (this.element.get(key) != null) {
            return this.left;
        }
        TreeNode rest = this.left.find(key);
        // If left came back unchanged, the key was not there, so this node is reused rather than
        // copied.
        if (rest == this.left) {
            return this;
        }
        // If removing the key left nothing older, the single element stands alone as the context.
        return rest == EmptyMarker.INSTANCE ? this.element : new CombinedNode(rest, this.element);
    }

    @Override
    public final Object fold(Object initial, BinaryOp op) {
        // left is folded first, so op sees the oldest entry first and this node's element last.
        return op.apply(this.left.fold(initial, op), this.element);
    }

    /** The entries joined with ", " between brackets (UvcControlDispatcher kind 0). */
    @Override
    public final String toString() {
        return "[" + fold("", new UvcControlDispatcher(0)) + "]";
    }
}

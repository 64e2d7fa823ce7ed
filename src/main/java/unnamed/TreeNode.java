/*
 * Lookup, removal by key, an oldest-first fold and merging make up the contract that EmptyMarker,
 * KeyValue and CombinedNode share.
 */
package unnamed;

/**
 * A context: a set of entries, at most one under each Key, kept in the order they were added.
 * EmptyMarker.INSTANCE is the empty context, a KeyValue a context of one entry, and CombinedNode
 * a longer one.
 */
public interface TreeNode {
    /** The entry under key, or null. */
    KeyValue get(Key key);

    /** This context without the entry under key (this same object when there is none). */
    TreeNode find(Key key);

    /** Applies op to the running result and each entry, oldest first. */
    Object fold(Object initial, BinaryOp op);

    /**
     * This context with the entries of other added; an entry of other replaces the one under the
     * same key, and the Key.INSTANCE entry always stays last (UvcControlDispatcher kind 1).
     */
    default TreeNode plus(TreeNode other) {
        // Merging starts from this context and folds other's entries into it one at a time with
        // UvcControlDispatcher(1); an empty other returns this at once without folding. For
        // example, {A, B} plus {B', C} folds B' and then C onto {A, B}.
        return other == EmptyMarker.INSTANCE ? this : (TreeNode) other.fold(this, new UvcControlDispatcher(1));
    }
}

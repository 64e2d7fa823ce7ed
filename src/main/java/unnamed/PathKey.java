/*
 * An immutable index path. The constructor copies the varargs array, so later changes by the
 * caller do not reach it.
 */
package unnamed;

/** A key made of a path of indexes, one per level of a SparseTreeNode tree. */
public final class PathKey {
    private final int[] path;

    public PathKey(int... path) {
        this.path = path.clone();
    }

    public int indexAt(int position) {
        return this.path[position];
    }
}

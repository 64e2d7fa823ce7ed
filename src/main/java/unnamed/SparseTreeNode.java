package unnamed;

import android.util.SparseArray;

public final class SparseTreeNode {
	public final SparseArray children;

	public PathKey value;

	public SparseTreeNode(int initialCapacity) {
		children = new SparseArray(initialCapacity);
	}

	// Descends one level per key position, creating missing children, and stores the key at the last position.
	public final void insert(PathKey key, int index, int length) {
		int keyIndex = key.indexAt(index);
		SparseArray childrenArray = children;
		SparseTreeNode child;
		if (childrenArray == null) child = null;
		else child = (SparseTreeNode) childrenArray.get(keyIndex);

		if (child == null) {
			child = new SparseTreeNode(1);
			childrenArray.put(key.indexAt(index), child);
		}

		// Once index reaches length, the key is stored in the child for this position; earlier
		// positions only create or reuse intermediate nodes.
		if (length <= index) child.value = key;
		else child.insert(key, index + 1, length);
	}
}

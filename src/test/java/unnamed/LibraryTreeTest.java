/*
 * Inserts three PathKeys into a SparseTreeNode and checks the resulting shape: the two keys that
 * start with 3 hang under one shared child, each at its second element, and the one-element key is
 * stored on that shared child.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTreeTest {
    @Test
    public void insertDescendsOneLevelPerPositionAndSharesPrefixes() {
        SparseTreeNode root = new SparseTreeNode(2);
        PathKey first = new PathKey(3, 7);
        PathKey second = new PathKey(3, 9);
        PathKey prefix = new PathKey(3);
        // With 0 and 1 the walk covers positions 0 and 1, storing the key two levels below the
        // root; with 0 and 0 it stops after position 0.
        root.insert(first, 0, 1);
        root.insert(second, 0, 1);
        root.insert(prefix, 0, 0);

        assertEquals(1, root.children.size());
        SparseTreeNode shared = (SparseTreeNode) root.children.get(3);
        assertSame(prefix, shared.value);
        assertEquals(2, shared.children.size());
        assertSame(first, ((SparseTreeNode) shared.children.get(7)).value);
        assertSame(second, ((SparseTreeNode) shared.children.get(9)).value);
        // No key ends at the root, so its value stays null.
        assertNull(root.value);
    }
}

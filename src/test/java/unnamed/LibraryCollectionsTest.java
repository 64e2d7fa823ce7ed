/*
 * Checks the library's collection helpers one by one, each test building its own instances.
 * ViewCollection is tried both as a read-only view over an array and as a removable view over a
 * CollectionStorage column. The other tests cover ImmutableEntrySet over an ImmutableLookupMap,
 * the LinkedEntries iterator under concurrent edits, the one-shot OnceSequence and how
 * GrowableAtomicArray grows.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LibraryCollectionsTest {
    /**
     * Requires UnsupportedOperationException and compares its message, since the helpers differ:
     * null for storage views and entry sets, "remove" for the array iterator.
     */
    private static void assertRefused(Runnable change, String message) {
        try {
            change.run();
            fail("changed a read-only collection");
        } catch (UnsupportedOperationException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void arrayViewReadsItsArrayAndRefusesChanges() {
        String[] strings = {"a", null, "c"};
        ViewCollection view = new ViewCollection(0, strings);
        assertTrue(view.contains(null));
        assertTrue(view.containsAll(Arrays.asList("c", "a")));
        assertFalse(view.contains("b"));
        List<Object> seen = new ArrayList<>();
        view.iterator().forEachRemaining(seen::add);
        assertEquals(Arrays.asList(strings), seen);

        Object[] objects = {"x"};
        // Over an Object[] toArray returns that very array; over the String[] it returns a fresh
        // Object[], so writing to the copy leaves strings untouched.
        assertSame(objects, new ViewCollection(0, objects).toArray());
        Object[] copy = view.toArray();
        assertEquals(Object[].class, copy.getClass());
        copy[0] = 1;
        assertEquals("a", strings[0]);
        String[] roomy = {"1", "2", "3", "4", "5"};
        // A roomier array is filled in place with a null after the last element, while later slots
        // keep their old values; a too-short array gets a new one of length 3.
        assertSame(roomy, view.toArray(roomy));
        assertArrayEquals(new String[] {"a", null, "c", null, "5"}, roomy);
        assertEquals(3, view.toArray(new String[1]).length);

        String readOnly = "Operation is not supported for read-only collection";
        assertRefused(() -> view.add("d"), readOnly);
        assertRefused(() -> view.remove("a"), readOnly);
        assertRefused(view::clear, readOnly);
        assertRefused(() -> view.retainAll(Collections.emptyList()), readOnly);
        assertRefused(() -> view.iterator().remove(), "remove");
    }

    @Test
    public void storageViewRemovesFromItsStorage() {
        CollectionStorage storage = new CollectionStorage(new Object[] {"k1", "k2", "k3", "k4", "k5"}, new Object[] {1, 2, 2, 3, 4});
        // Kind 1 views the storage's value column, and removals through it delete whole entries.
        ViewCollection values = new ViewCollection(1, storage);
        // Both entries with value 2, k2 and k3, go, and the rest close up in order, leaving k4 at
        // index 1.
        assertTrue(values.removeAll(Arrays.asList(2)));
        assertEquals(3, storage.size());
        assertEquals("k4", storage.get(1, 0));
        // Value 3 is not kept, so k4 is dropped, leaving k1 and k5.
        assertTrue(values.retainAll(Arrays.asList(1, 4)));
        assertArrayEquals(new Object[] {1, 4}, values.toArray());
        assertArrayEquals(new Integer[] {1, 4}, values.toArray(new Integer[0]));

        Iterator it = values.iterator();
        it.next();
        // Removing through the iterator deletes k1 from the storage, so k5 moves to index 0 and
        // the next element is 4.
        it.remove();
        assertEquals(4, it.next());
        assertFalse(it.hasNext());
        assertEquals("k5", storage.get(0, 0));
        try {
            // The first remove deletes k5 after the last next; the second has no fresh next and
            // throws.
            it.remove();
            it.remove();
            fail("removed twice for one next");
        } catch (IllegalStateException expected) {
        }
        assertTrue(values.isEmpty());
        assertRefused(() -> values.add(5), null);
    }

    @Test
    public void entrySetAnswersFromItsMapAndRefusesChanges() {
        Map.Entry entry = new SimpleEntry<>("key", "value");
        ImmutableEntrySet set = new ImmutableEntrySet(new ImmutableLookupMap(entry), new Object[] {entry});
        // Membership needs an equal key and an equal value, not the same instance; a plain key is
        // not an entry at all.
        assertTrue(set.contains(new SimpleEntry<>("key", "value")));
        assertFalse(set.contains(new SimpleEntry<>("key", "other")));
        assertFalse(set.contains("key"));
        assertArrayEquals(new Object[] {entry}, set.toArray());
        Iterator it = set.iterator();
        assertSame(entry, it.next());
        assertFalse(it.hasNext());
        assertRefused(it::remove, null);
        assertRefused(() -> set.add(entry), null);
    }

    @Test
    public void linkedIteratorGoesOnAcrossRemovalsAndAdditions() {
        LinkedEntries list = new LinkedEntries();
        ListNode a = list.add("a");
        ListNode b = list.add("b");
        list.add("c");
        // The iterator keeps going when its head, its current node or its next node is removed,
        // and a node appended after hasNext said false is still returned.
        Iterator it = list.iterator();
        assertSame(a, it.next());
        list.remove(a);                        // the current head
        assertEquals("b", ((ListNode) it.next()).value);
        ListNode d = list.add("d");
        list.remove(b);                        // the current node in the middle
        assertEquals("c", ((ListNode) it.next()).value);
        list.remove(d);                        // the next node
        assertFalse(it.hasNext());
        list.add("e");
        assertEquals("e", ((ListNode) it.next()).value);
        assertFalse(new LinkedEntries().iterator().hasNext());
    }

    @Test
    public void onceSequenceHandsOutItsIteratorOnce() {
        OnceSequence sequence = new OnceSequence(new SequenceSource(Arrays.asList(1, 2).iterator()));
        assertEquals(1, sequence.iterator().next());
        try {
            // A second call throws even though the first iterator still has an element left.
            sequence.iterator();
            fail("consumed twice");
        } catch (IllegalStateException expected) {
            assertEquals("This sequence can be consumed only once.", expected.getMessage());
        }
    }

    @Test
    public void atomicArrayGrowsAndKeepsItsValues() {
        GrowableAtomicArray array = new GrowableAtomicArray(4);
        Frame first = new Frame();
        array.set(1, first);
        Frame fifth = new Frame();
        // Index 5 is past 4 slots, so capacity doubles to 8; index 20 needs more than 16, so the
        // size becomes 21.
        array.set(5, fifth);
        assertEquals(8, array.size());
        assertSame(first, array.get(1));
        assertSame(fifth, array.get(5));
        array.set(20, new Frame());
        assertEquals(21, array.size());
        assertNull(array.get(30));
        GrowableAtomicArray empty = new GrowableAtomicArray(0);
        // From 0 slots the size becomes index + 1 = 3.
        empty.set(2, first);
        assertEquals(3, empty.size());
    }
}

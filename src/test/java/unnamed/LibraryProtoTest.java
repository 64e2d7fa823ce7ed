/*
 * Feeds hand-built protobuf wire bytes to ProtoMessage.parseFrom and checks that unknown fields of
 * every wire type are skipped and that broken input raises MessageParseException. The second half
 * tests ImmutableFieldSet: it can be frozen only while empty, its entries map locks once frozen,
 * iteration walks keys in ascending order across both storage parts, and cloning works only on an
 * empty set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LibraryProtoTest {
    /**
     * Takes ints so that bytes above 0x7F can be written without casts; each value is narrowed to
     * its low eight bits.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; ++i) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void parseSkipsEveryFieldKindAndKeepsDefaults() throws Exception {
        // Each tag is the field number shifted left three bits plus the wire type; for field 1000
        // as a varint that is 8000, written low group first as 0xC0 (64 with the continuation bit)
        // then 0x3E (62, and 62 × 128 + 64 = 8000).
        byte[] message = bytes(
                0x08, 0x96, 0x01,                       // 1: varint 150
                0x11, 1, 2, 3, 4, 5, 6, 7, 8,           // 2: fixed64
                0x1A, 3, 'a', 'b', 'c',                 // 3: length-delimited
                0x23, 0x08, 0x01, 0x1A, 0x00, 0x24,     // 4: group holding a varint and an empty string
                0x2D, 1, 2, 3, 4,                       // 5: fixed32
                0xC0, 0x3E, 0x05);                      // 1000: varint
        // The message keeps none of these fields, so every getter still shows its default.
        ProtoMessage parsed = ProtoMessage.parseFrom(message);
        assertEquals("", parsed.getName());
        // An unset header is the shared empty instance, not a fresh copy.
        assertSame(Header.empty(), parsed.getHeader());
        assertEquals("", ProtoMessage.parseFrom(new byte[0]).getName());
    }

    @Test
    public void malformedOrTruncatedInputFails() {
        int[][] inputs = {
                {0x08},                                   // varint missing
                {0x08, 0x80},                             // varint cut off
                {0x11, 1, 2, 3},                          // fixed64 cut off
                {0x2D, 1},                                // fixed32 cut off
                {0x1A, 5, 'a'},                           // length past the end
                {0x1A, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01}, // negative length
                {0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01}, // varint over ten bytes
                {0x00},                                   // field number zero
                {0x0E, 0x00},                             // wire type 6
                {0x0C},                                   // end-group with no group
                {0x0B, 0x08, 0x01},                       // group never ended
                {0x0B, 0x14}};                            // group ended by another field's tag
        // Every input must raise MessageParseException; returning normally, or throwing any other
        // exception, fails the test.
        for (int[] input : inputs) {
            try {
                ProtoMessage.parseFrom(bytes(input));
                fail("parsed " + java.util.Arrays.toString(input));
            } catch (MessageParseException expected) {
            }
        }
    }

    @Test
    public void fieldSetIteratesInKeyOrderAndLocksWhenFrozen() {
        // EMPTY starts out frozen, while a new set does not.
        assertTrue(ImmutableFieldSet.EMPTY.immutable);
        ImmutableFieldSet set = new ImmutableFieldSet();
        assertFalse(set.iterator().hasNext());
        set.makeImmutable();
        assertTrue(set.immutable);
        try {
            // The frozen set rejects a put made straight through its entries map, not only through
            // the set's own methods.
            set.entries.put(1, "late");
            fail("a frozen set took a field");
        } catch (UnsupportedOperationException expected) {
        }

        // Twenty keys: the first sixteen in the array part, the rest in the overflow.
        ImmutableFieldSet filled = new ImmutableFieldSet();
        // Multiplying by 7 modulo 20 visits each key from 0 to 19 once in a scrambled order, since
        // 7 and 20 share no factor; for example i = 19 inserts key 13 first.
        for (int i = 19; i >= 0; --i) {
            filled.entries.put(i * 7 % 20, "v" + i);
        }
        List<Object> keys = new ArrayList<>();
        // Each item from the raw iterator is a Map.Entry whose keys must come out as 0 through 19,
        // whatever the insertion order.
        for (Iterator it = filled.iterator(); it.hasNext(); ) {
            keys.add(((Map.Entry) it.next()).getKey());
        }
        assertEquals(20, keys.size());
        for (int i = 0; i < 20; ++i) {
            assertEquals(i, keys.get(i));
        }
    }

    @Test
    public void fieldSetWithEntriesRefusesToFreezeOrClone() {
        ImmutableFieldSet set = new ImmutableFieldSet();
        set.entries.put(3, "x");
        try {
            // Freezing is refused while the set holds an entry.
            set.makeImmutable();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // The refused freeze leaves nothing half done: the set is still mutable and its map still
        // unlocked.
        assertFalse(set.immutable);
        assertFalse(set.entries.locked);
        try {
            // Cloning is also refused once the set has an entry.
            set.clone();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void cloneOfAnEmptySetIsEqualAndMutable() {
        // Cloning the frozen empty set gives a distinct set that is equal to it, hashes the same
        // and is mutable.
        ImmutableFieldSet copy = ImmutableFieldSet.EMPTY.clone();
        assertNotSame(ImmutableFieldSet.EMPTY, copy);
        assertEquals(ImmutableFieldSet.EMPTY, copy);
        assertEquals(ImmutableFieldSet.EMPTY.hashCode(), copy.hashCode());
        assertFalse(copy.immutable);
        // The put changes only the copy, so EMPTY no longer equals it.
        copy.entries.put(1, "a");
        assertFalse(ImmutableFieldSet.EMPTY.equals(copy));
    }
}

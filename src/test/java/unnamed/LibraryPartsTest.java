/*
 * Checks several small library types one at a time: version parsing and ordering, a keyed context
 * list, a hex hash writer, a stack-frame value, a detach action, a counter and a switch map over
 * lifecycle events. Each test builds its objects directly and asserts on their fields, strings and
 * identities, so the tests share no state and can run in any order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LibraryPartsTest {
    @Test
    public void versionsOrderByTheirNumbers() {
        SemanticVersion v123 = VersionParser.parse("1.2.3");
        SemanticVersion v1100 = VersionParser.parse("1.10.0");
        SemanticVersion rc = VersionParser.parse("1.10.0-rc1");
        // 1.2.3 sorts before 1.10.0 because the minor part is compared as the number 10, not as
        // text, where "10" would sort before "2".
        assertTrue(v123.compareTo(v1100) < 0);
        assertTrue(v1100.compareTo(VersionParser.parse("2.0.0")) < 0);
        // BASE must sort after 0.0.9; the test does not pin its exact numbers.
        assertTrue(SemanticVersion.BASE.compareTo(VersionParser.parse("0.0.9")) > 0);
        // A pre-release neither orders nor tells versions apart; it only shows in the text.
        assertEquals(0, v1100.compareTo(rc));
        assertEquals(v1100, rc);
        assertEquals("1.10.0-rc1", rc.toString());
        assertEquals("1.2.3", v123.toString());
        // A field never spills into the one above it.
        assertTrue(new SemanticVersion(0, Integer.MAX_VALUE, Integer.MAX_VALUE, "").compareTo(new SemanticVersion(1, 0, 0, "")) < 0);
    }

    @Test
    public void versionsThatDoNotParseGiveNull() {
        // Each text must give null rather than throw: blank input, two or four parts, letters in a
        // part, a leading v, a dash with nothing after it, and a major too large for an int.
        for (String text : new String[]{"", "  ", "1.2", "1.2.3.4", "a.b.c", "1.2.x", "v1.2.3", "1.2.3-", "99999999999.0.0"}) {
            assertNull(text, VersionParser.parse(text));
        }
        // The pre-release is everything after the dash and may itself hold dots, as "beta.2" does
        // here.
        SemanticVersion parsed = VersionParser.parse("2.0.1-beta.2");
        assertEquals(2, parsed.major);
        assertEquals(0, parsed.minor);
        assertEquals(1, parsed.patch);
        assertEquals("beta.2", parsed.preRelease);
    }

    @Test
    public void contextPlusReplacesByKeyAndKeepsTheInstanceEntryLast() {
        Key a = new Key();
        Key b = new Key();
        KeyValue first = new KeyValue(a, "A");
        TreeNode context = first.plus(new Value("I")).plus(new KeyValue(b, "B"));
        assertEquals("[A, B, I]", context.toString());
        assertEquals("I", context.get(Key.INSTANCE).value);

        // A second entry under a removes the old A and goes in just before I, so the order becomes
        // B, A2, I.
        TreeNode replaced = context.plus(new KeyValue(a, "A2"));
        assertEquals("[B, A2, I]", replaced.toString());
        assertEquals("A2", replaced.get(a).value);
        // find(a) yields the context with a's entry left out; for a key that is absent it returns
        // the same context instance.
        assertEquals("[B, I]", replaced.find(a).toString());
        assertSame(replaced, replaced.find(new Key()));

        // Without an instance entry the new one just goes last.
        assertEquals("[A, B]", first.plus(new KeyValue(b, "B")).toString());
        KeyValue again = new KeyValue(a, "A3");
        // When the only entry has the same key, plus returns the new entry itself and builds no
        // list.
        assertSame(again, first.plus(again));
        // The empty marker leaves the other operand unchanged on either side of plus.
        assertSame(first, EmptyMarker.INSTANCE.plus(first));
        assertSame(first, first.plus(EmptyMarker.INSTANCE));
        // Given 0 and an empty string, the dispatcher hands back the single entry's value.
        assertEquals("A", new UvcControlDispatcher(0).apply("", first));
    }

    @Test
    public void hexHashFieldWritesTheUnsignedHashIntoItsField() {
        Emitter emitter = new Emitter(3);
        Object negative = new Object() {
            @Override
            public int hashCode() {
                return -2;
            }
        };
        // The hash -2 is written as its unsigned 32-bit hex form, and the Integer 255 hashes to
        // 255, giving "ff"; each goes into the field index passed to the constructor.
        new HexHashField(new FieldDescriptor(), 2).writeHash(emitter, negative);
        new HexHashField(new FieldDescriptor(), 0).writeHash(emitter, 255);
        assertEquals("fffffffe", emitter.fields[2]);
        assertEquals("ff", emitter.fields[0]);
        // No writer targeted index 1, so it keeps the null that the three-slot emitter started
        // with.
        assertNull(emitter.fields[1]);
    }

    @Test
    public void graphStackFrameReportsLow16BitsButComparesAll() {
        // 65537 is 0x10001, so the low 16 bits give line number 1, while the bit above them stays
        // in the stored value.
        GraphStackFrame frame = new GraphStackFrame("run", 65537);
        assertEquals(1, frame.getLineNumber());
        assertEquals(new GraphStackFrame("run", 65537), frame);
        assertNotEquals(new GraphStackFrame("run", 1), frame);
        // The expected hash is the name's hash plus a constant, times 31, plus the whole line
        // value, so the upper bits count here too.
        assertEquals(("run".hashCode() + 4867) * 31 + 65537, frame.hashCode());
    }

    @Test
    public void detachActionRemovesOnlyItsAttachment() {
        AttachmentRegistry registry = new AttachmentRegistry();
        Attachment mine = new Attachment();
        Attachment other = new Attachment();
        registry.attachments.add(mine);
        registry.attachments.add(other);
        DetachAction action = new DetachAction(new AttachmentOwner(registry), mine);
        // The first run removes only its own attachment and reports success.
        assertSame(Success.INSTANCE, action.run());
        assertFalse(registry.attachments.contains(mine));
        assertTrue(registry.attachments.contains(other));
        // A second run, once the attachment is gone, still reports success.
        assertSame(Success.INSTANCE, action.run());
    }

    @Test
    public void pendingCounterGoesBelowZero() {
        PendingCounter counter = new PendingCounter();
        counter.decrement();
        counter.decrement();
        // Two decrements from zero leave -2; nothing stops the count at zero.
        assertEquals(-2, counter.counter.get());
    }

    @Test
    public void lifecycleSwitchMapNumbersEventsInOrder() {
        // Case numbers start at 1 and follow declaration order, so ON_ANY, declared last, gets 7.
        int[] map = LifecycleEventSwitchMap.$SwitchMap$unnamed$LifecycleEvent;
        assertEquals(1, map[LifecycleEvent.ON_CREATE.ordinal()]);
        assertEquals(6, map[LifecycleEvent.ON_DESTROY.ordinal()]);
        assertEquals(7, map[LifecycleEvent.ON_ANY.ordinal()]);
    }
}

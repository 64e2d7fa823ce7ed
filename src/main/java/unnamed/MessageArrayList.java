/*
 * An immutable list over a private array. AbstractList's add, set and remove throw, which is why
 * EMPTY can be shared by every message.
 */
package unnamed;

import java.util.AbstractList;

/** A repeated field's list; EMPTY is the shared empty one, which refuses changes. */
public final class MessageArrayList extends AbstractList implements ListType {
    public static final MessageArrayList EMPTY = new MessageArrayList(new Object[0]);

    private final Object[] items;

    private MessageArrayList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}

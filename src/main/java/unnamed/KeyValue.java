/*
 * A leaf of the context tree that matches keys by identity and answers get, find and fold for
 * itself alone.
 */
package unnamed;

/** One context entry: a value under its key. It is itself a context of one entry. */
public class KeyValue implements TreeNode {
    public final Key key;
    public final Object value;

    public KeyValue(Key key, Object value) {
        this.key = key;
        this.value = value;
    }

    public final Key getKey() {
        return this.key;
    }

    @Override
    public final KeyValue get(Key key) {
        return this.key == key ? this : null;
    }

    @Override
    public final TreeNode find(Key key) {
        // On a match find gives EmptyMarker.INSTANCE, and on a miss it gives this entry unchanged;
        // get, by contrast, gives null on a miss.
        return this.key == key ? EmptyMarker.INSTANCE : this;
    }

    @Override
    public final Object fold(Object initial, BinaryOp op) {
        // op is applied exactly once, with initial as the accumulator and this entry as the
        // element.
        return op.apply(initial, this);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

/*
 * Is the single terminal context. Lookups find nothing, removal and fold leave it as it is, and
 * joining it with another context returns that other context.
 */
package unnamed;

/** The empty context. */
public final class EmptyMarker implements TreeNode {
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
    }

    @Override
    public final KeyValue get(Key key) {
        return null;
    }

    @Override
    public final TreeNode find(Key key) {
        return this;
    }

    @Override
    public final Object fold(Object initial, BinaryOp op) {
        // With no entries, op is never called, and the initial value comes back untouched.
        return initial;
    }

    @Override
    public final TreeNode plus(TreeNode other) {
        // An empty context adds nothing, so the other side is returned as the result.
        return other;
    }

    @Override
    public final String toString() {
        return "EmptyMarker";
    }
}

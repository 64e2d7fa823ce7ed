/*
 * Holds a final int kind.
 */
package unnamed;

/** A component a client registers, by kind. */
public final class ComponentEntry {
    public final int kind;

    public ComponentEntry(int kind) {
        this.kind = kind;
    }
}

/*
 * The private constructor means the class is never instantiated here; it is only referred to as a
 * type.
 */
package unnamed;

/** The message type of ProtoMessage's items, named in its layout. */
public final class ItemEntry {
    private ItemEntry() {
    }
}

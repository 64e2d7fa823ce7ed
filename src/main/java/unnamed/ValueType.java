/*
 * Two control value kinds; the string sent across is wireName, not the constant's Java name.
 */
package unnamed;

/** The kind of value a camera control takes, with the name sent to Dart. */
public enum ValueType {
    INTEGER("integer"),
    BOOLEAN("boolean");

    public final String wireName;

    ValueType(String wireName) {
        this.wireName = wireName;
    }
}

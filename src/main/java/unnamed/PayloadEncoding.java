/*
 * A value type over an encoding name. equals and hashCode both use only the name, so equal names
 * act as one map key.
 */
package unnamed;

/** The name of an encoding a payload is sent in; equal names are the same encoding. */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        // A null name would make equals and hashCode throw NullPointerException.
        return other instanceof PayloadEncoding && this.name.equals(((PayloadEncoding) other).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}

/*
 * A single shared, empty lookup; the private constructor keeps INSTANCE the only one.
 */
package unnamed;

/** The extensions a parse may meet; none are registered, so every extension field is unknown. */
public final class ExtensionLookup {
    public static final ExtensionLookup INSTANCE = new ExtensionLookup();

    private ExtensionLookup() {
    }
}

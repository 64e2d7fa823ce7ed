package unnamed;

/** Stand-in for Kotlin's Intrinsics: the failure of reading a lateinit property before it is set. */
public final class th {
    public static void c(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}

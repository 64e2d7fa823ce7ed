/*
 * An immutable holder whose byte array is kept as given, not copied.
 */
package unnamed;

/** The backend an upload goes to: its name, its extra bytes, and the options of one upload. */
public final class BackendInfo {
    public final String name;
    public final byte[] bytes;
    public final UploadOptions options;

    public BackendInfo(String name, byte[] bytes, UploadOptions options) {
        this.name = name;
        this.bytes = bytes;
        this.options = options;
    }
}

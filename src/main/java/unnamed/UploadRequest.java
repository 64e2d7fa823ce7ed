/*
 * Pairs a payload with its UploadOptions; both are final, and the constructor checks neither for
 * null.
 */
package unnamed;

/** One upload: its payload (before serialization) and its options. */
public final class UploadRequest {
    public final UploadOptions options;
    public final Object payload;

    public UploadRequest(Object payload, UploadOptions options) {
        this.payload = payload;
        this.options = options;
    }
}

package unnamed;

/** Per-upload options, carried with the backend for that upload only. */
public final class UploadOptions {
}

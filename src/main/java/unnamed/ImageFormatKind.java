/*
 * Format tag for a logged ImageInfo; BITMAP is the only value, and it is serialized by name.
 */
package unnamed;

public enum ImageFormatKind {
	BITMAP
}

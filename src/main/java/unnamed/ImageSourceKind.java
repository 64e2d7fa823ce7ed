/*
 * Source tag for a logged ImageInfo; BITMAP is its only value, written out by name.
 */
package unnamed;

public enum ImageSourceKind {
	BITMAP
}

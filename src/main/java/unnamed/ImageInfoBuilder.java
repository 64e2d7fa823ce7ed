/*
 * Mutable holder filled field by field, then passed to the ImageInfo constructor, which copies
 * each value.
 */
package unnamed;

public final class ImageInfoBuilder {
	public ImageFormatKind imageFormat;
	public ImageSourceKind imageSource;
	public int byteSize;
	public int imageHeight;
	public int imageWidth;
	public long durationMs;
	public int rotation;
}

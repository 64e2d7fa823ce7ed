/*
 * Immutable snapshot of an image's logged properties, copied field by field from an
 * ImageInfoBuilder and turned into JSON on demand.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged properties of one input image.
 */
public final class ImageInfo {
	public final ImageFormatKind imageFormat;
	public final ImageSourceKind imageSource;
	public final int byteSize;
	public final int imageHeight;
	public final int imageWidth;
	public final long durationMs;
	public final int rotation;

	public ImageInfo(ImageInfoBuilder builder) {
		this.imageFormat = builder.imageFormat;
		this.imageSource = builder.imageSource;
		this.byteSize = builder.byteSize;
		this.imageHeight = builder.imageHeight;
		this.imageWidth = builder.imageWidth;
		this.durationMs = builder.durationMs;
		this.rotation = builder.rotation;
	}

	/**
	 * Enum kinds go out by name. A null kind is put as null, which org.json's put treats as
	 * removing the key, so the JSON then lacks imageFormat or imageSource instead of holding null.
	 */
	public JSONObject toJson() throws JSONException {
		return new JSONObject()
				.put("imageFormat", this.imageFormat == null ? null : this.imageFormat.name())
				.put("imageSource", this.imageSource == null ? null : this.imageSource.name())
				.put("byteSize", this.byteSize)
				.put("imageHeight", this.imageHeight)
				.put("imageWidth", this.imageWidth)
				.put("durationMs", this.durationMs)
				.put("rotation", this.rotation);
	}
}

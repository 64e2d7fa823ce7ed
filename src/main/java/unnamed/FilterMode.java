/*
 * Because ImageProcessingTask switches on ordinals, inserting or reordering constants changes
 * which filter runs for a given name.
 */
package unnamed;

/**
 * The live filters, in the order ImageProcessingTask switches on their ordinals. The Dart side
 * passes the constant's name.
 */
public enum FilterMode {
	NONE,
	GRAYSCALE,
	SEPIA,
	SHARPEN,
	EDGE_DETECT,
	PERSON_OUTLINE,
	NIGHT_VISION,
	POSTERIZE,
	THERMAL,
	INVERT,
	RELIEF,
	BRIGHTNESS_CONTRAST,
	EMBOSS
}

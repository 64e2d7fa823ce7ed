/*
 * Immutable record of one font file's resource id and its declared style: weight, italic flag,
 * ttcIndex and the variation settings string.
 */
package unnamed;

/** One font file of a font-family resource, with the style it declares. */
public final class FontFileEntry {
    public final int resourceId;
    public final int weight;
    public final boolean italic;
    public final int ttcIndex;
    public final String variationSettings;

    public FontFileEntry(int resourceId, int weight, boolean italic, int ttcIndex, String variationSettings) {
        this.resourceId = resourceId;
        this.weight = weight;
        this.italic = italic;
        this.ttcIndex = ttcIndex;
        this.variationSettings = variationSettings;
    }
}

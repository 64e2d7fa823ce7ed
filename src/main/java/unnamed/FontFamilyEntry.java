/*
 * Plain holder of the font file entries one family resource lists, in array order.
 */
package unnamed;

/** A font-family resource: the font files it lists. */
public final class FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFamilyEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}

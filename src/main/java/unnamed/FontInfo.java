/*
 * Immutable description of a font reachable through a content Uri, carrying weight, italic flag
 * and ttcIndex so a caller can match a requested style.
 */
package unnamed;

import android.net.Uri;

/** A font file behind a content URI, with the style it has. */
public final class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;
    public final int ttcIndex;

    public FontInfo(Uri uri, int weight, boolean italic, int ttcIndex) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
        this.ttcIndex = ttcIndex;
    }
}

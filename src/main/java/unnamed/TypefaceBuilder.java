/*
 * Builds Android Typefaces through the platform Font and FontFamily APIs from three sources:
 * family entries in resources, font URIs opened through a ContentResolver, and a single resource
 * font. The family paths add every font that loads to one FontFamily.Builder and skip a font that
 * fails with IOException. They return null when no font loads or when any other Exception occurs.
 * The typeface style is taken from the font that pickFont finds closest to the requested style,
 * and pickFont ranks candidates with styleDistance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class TypefaceBuilder extends TypefaceFactory {
    public static Font pickFont(FontFamily fontFamily, int style) {
        // Bit 0 of style picks the weight (400, or 700 when set) and bit 1 picks italic. For
        // example, style = 3 asks for weight 700 italic.
        FontStyle fontStyle = new FontStyle((style & 1) == 0 ? 400 : 700, (style & 2) != 0 ? 1 : 0);
        // Font 0 is the starting best, and only a strictly smaller distance replaces it, so ties
        // keep the earliest font. For a request of 700 italic with fonts {400 upright, 700
        // upright}, the distances are 3+2=5 and 0+2=2, so 700 upright wins. Callers only pass
        // families that hold at least one font.
        Font font = fontFamily.getFont(0);
        int styleDiff = styleDistance(fontStyle, font.getStyle());
        for (int index = 1; index < fontFamily.getSize(); index++) {
            Font candidate = fontFamily.getFont(index);
            int diff = styleDistance(fontStyle, candidate.getStyle());
            if (diff < styleDiff) {
                font = candidate;
                styleDiff = diff;
            }
        }
        return font;
    }

    // Lower is closer: one point per 100 of weight, plus 2 when the slant differs.
    public static int styleDistance(FontStyle style, FontStyle other) {
        // Integer division truncates, so weights 400 and 550 differ by 1.
        return Math.abs(style.getWeight() - other.getWeight()) / 100 + (style.getSlant() == other.getSlant() ? 0 : 2);
    }

    /**
     * Each entry becomes a font with its own weight, slant, TTC index and variation settings; the
     * first font that loads creates the builder, because FontFamily.Builder needs one font in its
     * constructor.
     */
    @Override
    public final Typeface createFromFamilyEntry(Context context, FontFamilyEntry familyEntry, Resources resources, int style) {
        try {
            FontFamily.Builder builder = null;
            for (FontFileEntry fileEntry : familyEntry.entries) {
                try {
                    Font build = new Font.Builder(resources, fileEntry.resourceId).setWeight(fileEntry.weight).setSlant(fileEntry.italic ? 1 : 0).setTtcIndex(fileEntry.ttcIndex).setFontVariationSettings(fileEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            // Null when every entry failed or the list was empty.
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            // The typeface takes the style of the nearest font in the family, not the requested
            // style itself.
            return new Typeface.CustomFallbackBuilder(build2).setStyle(pickFont(build2, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] fontInfos, int style) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontInfo fontInfo : fontInfos) {
                try {
                    // Each URI is opened read-only; a null descriptor skips that font.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor == null) {
                            continue;
                        }
                    } else {
                        try {
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable error) {
                            // On a failed build the descriptor is closed, any close error is
                            // attached as suppressed, and the original is rethrown: an IOException
                            // skips only this font, while other exceptions reach the outer catch
                            // and return null.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    }
                    // On the success path the descriptor is closed here, once the font has been
                    // added to the family.
                    openFileDescriptor.close();
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(pickFont(build2, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * Builds a single-font family from the resource id; any failure returns null.
     */
    @Override
    public final Typeface createFromResourceFont(Context context, Resources resources, int id, String path, int style) {
        try {
            Font build = new Font.Builder(resources, id).build();
            // The style comes from the font's own metadata, not from the style argument.
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }
}

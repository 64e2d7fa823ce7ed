package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

/** Makes typefaces from the three ways a font can be given; each returns null when it can't. */
public abstract class TypefaceFactory {
    /** From the font files of a font-family resource; style bit 0 asks for bold, bit 1 italic. */
    public abstract Typeface createFromFamilyEntry(Context context, FontFamilyEntry familyEntry, Resources resources, int style);

    /** From font files behind content URIs, as a font provider lists them. */
    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fontInfos, int style);

    /** From a single font resource. */
    public abstract Typeface createFromResourceFont(Context context, Resources resources, int id, String path, int style);
}

/*
 * Builds typefaces from font files reached through content URIs and checks which style is chosen.
 * Before each test the two font resources are copied into a fresh temporary directory, and a
 * content provider is registered that serves files from it by name; info then points a FontInfo at
 * that provider. The builder reads every URI and skips those whose file cannot be opened, and the
 * test reads the chosen weight and slant back from the resulting typeface.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typefaces from font files (the fonts Robolectric's runtime jar ships), read back under native graphics. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTypefaceTest {
    /**
     * Static because Robolectric constructs the provider, not the test, so setUp must assign it
     * before any URI is opened.
     */
    static File dir;

    /** Serves the font files of dir under content://unnamed.fonts/NAME. */
    public static final class FontFiles extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only the last path segment names the file; a name not in dir makes open throw
            // FileNotFoundException, which is how a missing font reaches the builder.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the other overrides do nothing because
            // only openFile is called here.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own new directory, so no file carries over from an earlier run.
        dir = Files.createTempDirectory("fonts").toFile();
        for (String name : new String[]{"Arvo-Regular.ttf", "Arvo-BoldItalic.ttf"}) {
            // Each font is read from the test resources under /fonts/ and copied under the same
            // name, so the URIs built by info find it.
            try (InputStream in = getClass().getResourceAsStream("/fonts/" + name)) {
                Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The authority registered here must match the one info puts into every URI.
        Robolectric.setupContentProvider(FontFiles.class, "unnamed.fonts");
    }

    private static FontInfo info(String name, int weight, boolean italic) {
        // Weight and italic describe the face the file is expected to hold; the last argument is 0
        // for every font here.
        return new FontInfo(Uri.parse("content://unnamed.fonts/" + name), weight, italic, 0);
    }

    @Test
    public void fontFilesBehindUrisMakeATypefaceOfTheClosestStyleAndMissingOnesAreSkipped() {
        FontInfo missing = info("Missing.ttf", 400, false);
        FontInfo[] infos = {missing, info("Arvo-Regular.ttf", 400, false), info("Arvo-BoldItalic.ttf", 700, true)};
        TypefaceBuilder builder = new TypefaceBuilder();
        // Asked for 700 upright: 700 italic is 2 away, 400 upright 3.
        Typeface typeface = builder.createFromFontInfo(RuntimeEnvironment.getApplication(), infos, 1);
        assertEquals(700, typeface.getWeight());
        assertTrue(typeface.isItalic());
        // With only the missing font nothing loads, and with no fonts at all the builder also
        // returns null instead of throwing.
        assertNull(builder.createFromFontInfo(RuntimeEnvironment.getApplication(), new FontInfo[]{missing}, 0));
        assertNull(builder.createFromFontInfo(RuntimeEnvironment.getApplication(), new FontInfo[0], 0));
    }

    @Test
    public void styleDistanceCountsWeightHundredsAndSlant() {
        assertEquals(0, TypefaceBuilder.styleDistance(new FontStyle(700, 1), new FontStyle(700, 1)));
        // 400 to 900 is five hundreds, and upright against italic adds 2, giving 7.
        assertEquals(7, TypefaceBuilder.styleDistance(new FontStyle(400, 0), new FontStyle(900, 1)));
        // Whole hundreds only: 150 apart counts as one.
        assertEquals(1, TypefaceBuilder.styleDistance(new FontStyle(550, 0), new FontStyle(400, 0)));
    }
}

/*
 * Parses major.minor.patch with an optional pre-release into a SemanticVersion, and returns null
 * instead of throwing on text of another form.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionParser {
    /** major.minor.patch, each digits only, then an optional -preRelease. */
    private static final Pattern PATTERN = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(?:-(.+))?");

    private VersionParser() {
    }

    /** The version the text spells, or null when it is not of that form. */
    public static SemanticVersion parse(String text) {
        Matcher matcher = PATTERN.matcher(text);
        // matches requires the whole text to fit the pattern, so "1.2.3 " or "v1.2.3" give null.
        if (!matcher.matches()) {
            return null;
        }
        String preRelease = matcher.group(4);
        try {
            // A missing pre-release becomes the empty string, never null.
            return new SemanticVersion(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3)), preRelease != null ? preRelease : "");
        } catch (NumberFormatException tooLarge) {
            return null;
        }
    }
}

/*
 * Appends key=value pairs to a caller-owned StringBuilder as one bracketed context section. The
 * first appendEntry call opens the section with "[CONTEXT ", and every later call adds a single
 * space before its pair. No closing bracket is appended by this class. Values that are not simple
 * boxed numbers or booleans are quoted, and findEscapeIndex finds each char that has to be
 * rewritten.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ContextWriter {
    /**
     * Boxed numeric and boolean classes whose toString output is appended bare, with no quotes or
     * escaping. The match uses the exact runtime class, so Character, String and every other type
     * take the quoted path.
     */
    public static final HashSet SIMPLE_TYPES = new HashSet(Arrays.asList(new Class[]{Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class}));
    public final StringBuilder builder;
    /**
     * Set by the first appendEntry call, so that later entries skip the header and only add a
     * space separator.
     */
    public boolean hasContext = false;

    public ContextWriter(StringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Returns the index of the first char at or after index that needs escaping: control chars below
     * space, quote or backslash. Returns -1 when there is none.
     */
    public static int findEscapeIndex(int index, String text) {
        while (index < text.length()) {
            char ch = text.charAt(index);
            if (ch < ' ' || ch == '\"' || ch == '\\') {
                return index;
            }
            index++;
        }
        return -1;
    }

    public final void appendEntry(Object value, String key) {
        StringBuilder sb = this.builder;
        if (this.hasContext) {
            sb.append(' ');
        } else {
            if (sb.length() > 0) {
                // Before a header that follows existing text, a newline is inserted if the text is
                // over 1000 chars or already contains a newline, and a space otherwise. For
                // example, "started" followed by key k and value 5 gives "started [CONTEXT k=5".
                sb.append((sb.length() > 1000 || sb.indexOf("\n") != -1) ? '\n' : ' ');
            }
            sb.append("[CONTEXT ");
            this.hasContext = true;
        }
        sb.append(key);
        sb.append('=');
        if (value == null) {
            // A null value is written as the literal true, so key "debug" with a null value reads
            // "debug=true".
            sb.append((boolean) true);
        } else if (SIMPLE_TYPES.contains(value.getClass())) {
            sb.append(value);
        } else {
            sb.append('\"');
            String text = value.toString();
            int index = 0;
            // Each pass copies the plain run up to the next escape point, writes one rewritten
            // char, and resumes just after it. The final run is followed by the closing quote.
            while (true) {
                int escapeIndex = findEscapeIndex(index, text);
                if (escapeIndex != -1) {
                    sb.append(text, index, escapeIndex);
                    char ch = text.charAt(escapeIndex);
                    // Tab, newline and carriage return become \t, \n and \r. Quote and backslash
                    // are kept behind a backslash, so a"b is written as "a\"b".
                    if (ch == '\t') {
                        ch = 't';
                    } else if (ch != '\n') {
                        if (ch != '\r') {
                            if (ch != '\"' && ch != '\\') {
                                // Any other control char below space is replaced by U+FFFD without
                                // a backslash, and the scan moves past it.
                                sb.append((char) 65533);
                                index = escapeIndex + 1;
                                continue;
                            }
                        } else {
                            ch = 'r';
                        }
                    } else {
                        ch = 'n';
                    }
                    sb.append("\\");
                    sb.append(ch);
                    index = escapeIndex + 1;
                } else {
                    sb.append(text, index, text.length()).append('\"');
                    return;
                }
            }
        }
    }
}

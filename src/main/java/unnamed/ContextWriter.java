package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ContextWriter {
    public static final HashSet SIMPLE_TYPES = new HashSet(Arrays.asList(new Class[]{Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class}));
    public final StringBuilder builder;
    public boolean hasContext = false;

    public ContextWriter(StringBuilder sb) {
        this.builder = sb;
    }

    /**
     * Returns the index of the first char at or after i that needs escaping: control chars below
     * space, quote or backslash. Returns -1 when there is none.
     */
    public static int findEscapeIndex(int i, String str) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt < ' ' || charAt == '\"' || charAt == '\\') {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * The first entry opens "[CONTEXT " and later ones add only a space. Nothing here closes the
     * bracket.
     */
    public final void appendEntry(Object obj, String str) {
        boolean z = this.hasContext;
        StringBuilder sb = this.builder;
        if (z) {
            sb.append(' ');
        } else {
            if (sb.length() > 0) {
                // Existing text over 1000 chars, or text containing a newline, puts the context on
                // a new line; otherwise a space separates them.
                sb.append((sb.length() > 1000 || sb.indexOf("\n") != -1) ? '\n' : ' ');
            }
            sb.append("[CONTEXT ");
            this.hasContext = true;
        }
        sb.append(str);
        sb.append('=');
        if (obj == null) {
            // A null value is written as true, so key "id" with null gives id=true.
            sb.append((boolean) true);
        } else if (SIMPLE_TYPES.contains(obj.getClass())) {
            sb.append(obj);
        } else {
            sb.append('\"');
            String obj2 = obj.toString();
            int i = 0;
            while (true) {
                int findEscapeIndex = findEscapeIndex(i, obj2);
                if (findEscapeIndex != -1) {
                    sb.append(obj2, i, findEscapeIndex);
                    char charAt = obj2.charAt(findEscapeIndex);
                    if (charAt == '\t') {
                        charAt = 't';
                    } else if (charAt != '\n') {
                        if (charAt != '\r') {
                            if (charAt != '\"' && charAt != '\\') {
                                // Other control chars become U+FFFD with no backslash.
                                sb.append((char) 65533);
                                i = findEscapeIndex + 1;
                                continue;
                            }
                        } else {
                            charAt = 'r';
                        }
                    } else {
                        charAt = 'n';
                    }
                    // Tab, newline and return become \t, \n and \r. Quote and backslash keep their
                    // own char behind the backslash.
                    sb.append("\\");
                    sb.append(charAt);
                    i = findEscapeIndex + 1;
                } else {
                    sb.append(obj2, i, obj2.length()).append('\"');
                    return;
                }
            }
        }
    }
}

/*
 * Logs an error line made of the prefix followed by the subject, then returns; nothing is thrown,
 * so callers continue.
 */
package unnamed;

import android.util.Log;

public final class Failures {
    private Failures() {
    }

    /** Logs what could not be done; the caller goes on with its fallback. */
    public static void report(String subject, String prefix) {
        Log.e("UvcCamera", prefix + subject);
    }
}

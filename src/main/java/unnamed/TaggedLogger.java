/*
 * Writes error-level Android log entries, with a throwable, under the tag fixed at construction;
 * kind is not kept.
 */
package unnamed;

import android.util.Log;

/**
 * Logs under one tag.
 */
public final class TaggedLogger {
	public final String tag;

	public TaggedLogger(String tag, int kind) {
		this.tag = tag;
	}

	public void e(String message, Throwable error) {
		Log.e(this.tag, message, error);
	}
}

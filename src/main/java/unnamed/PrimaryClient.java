/*
 * Wraps a delegate that sends usage events. The library version is fetched once on a background
 * executor into versionTask, and send encodes an event and passes it on with a version.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;

/**
 * The detector's usage logger. Its library's version is looked up once in the background; callers
 * keep per-event last-log times in lastLogTimes to space out their events.
 */
public final class PrimaryClient {
	/**
	 * A lock object shared by clients of this kind: the class itself.
	 */
	public static final Object SHARED = PrimaryClient.class;
	public final PrimaryClientDelegate delegate;
	public final String libraryName;
	public final HashMap lastLogTimes = new HashMap();
	/**
	 * Completes once the background lookup finishes; callers that need the version listen here.
	 */
	public final ResultTask versionTask = new ResultTask();

	public PrimaryClient(Context context, ExecutorSource executors, PrimaryClientDelegate delegate) {
		this.delegate = delegate;
		this.libraryName = delegate.options.libraryName;
		executors.executor().execute(() -> this.versionTask.setResult(VersionLookup.INSTANCE.versionOf(this.libraryName)));
	}

	public boolean send(LogEntry entry, String version) {
		try {
			// The version is whatever the caller passes, not read from versionTask here.
			return this.delegate.send(entry.payload.toJson(), version);
		} catch (JSONException e) {
			// A payload that cannot be turned into JSON is logged and reported as not sent, rather
			// than thrown.
			MobileVisionBase.logger.e("Failed to encode usage log", e);
			return false;
		}
	}
}

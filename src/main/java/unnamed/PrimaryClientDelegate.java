/*
 * Posts usage events to the telemetry endpoint, each wrapped with the app's package name, the
 * library name and its version. After each successful send it honours the reply's wait time before
 * sending again.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import telemetry.TelemetryEndpoint;

/**
 * Sends a logger's events to the telemetry endpoint with the app and library they come from, and
 * holds back further sends for as long as the endpoint's last response asked.
 */
public final class PrimaryClientDelegate {
	public static final String DESTINATION = "usage-log";
	public final Context context;
	public final PrimaryClientOptions options;
	/**
	 * The elapsedRealtime before which sends are refused. It starts at 0, so the first send is
	 * never held back.
	 */
	private long nextSendAt;

	public PrimaryClientDelegate(Context context, PrimaryClientOptions options) {
		this.context = context;
		this.options = options;
	}

	/** Returns whether the event was sent. */
	public synchronized boolean send(JSONObject event, String version) {
		// elapsedRealtime counts from boot and ignores wall-clock changes, so a changed device
		// clock cannot shorten or stretch the wait. The method is synchronized so that the check
		// and the update of nextSendAt happen together.
		long now = SystemClock.elapsedRealtime();
		if (now < this.nextSendAt)
			return false;
		try {
			JSONObject envelope = new JSONObject()
					.put("appId", this.context.getPackageName())
					.put("library", this.options.libraryName)
					.put("version", version)
					.put("event", event);
			String reply = TelemetryEndpoint.INSTANCE.send(DESTINATION, envelope.toString().getBytes(StandardCharsets.UTF_8));
			// For example, a send at 10000 ms whose reply asks for 60000 ms makes every call
			// before 70000 ms return false without contacting the endpoint.
			this.nextSendAt = now + LogResponse.parse(new BufferedReader(new StringReader(reply))).nextRequestWaitMillis;
			return true;
		} catch (Exception e) {
			MobileVisionBase.logger.e("Failed to send usage log", e);
			return false;
		}
	}
}

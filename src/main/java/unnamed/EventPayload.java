/*
 * Builds a usage event's JSON from its fields. The image info is included only once it has been
 * set.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One usage event: its code, whether it came from a cold start, and the image it concerns.
 */
public final class EventPayload {
	public final int eventCode;
	public final boolean coldStart;
	public ImageInfo imageInfo;

	public EventPayload(int eventCode, boolean coldStart) {
		this.eventCode = eventCode;
		this.coldStart = coldStart;
	}

	public JSONObject toJson() throws JSONException {
		// The result is a fresh JSONObject on each call, so changes made to it do not affect the
		// payload.
		JSONObject json = new JSONObject().put("eventCode", this.eventCode).put("coldStart", this.coldStart);
		if (this.imageInfo != null)
			json.put("imageInfo", this.imageInfo.toJson());
		return json;
	}
}

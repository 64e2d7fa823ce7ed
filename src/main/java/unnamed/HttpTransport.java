/*
 * Gathers a ModelRequest's metadata parts into an ordered map and hands them, with the body bytes,
 * to the shared TelemetryEndpoint under a path built from the destination name.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import telemetry.TelemetryEndpoint;

/** Sends requests to one destination of the telemetry endpoint. */
public final class HttpTransport {
    public final TransportDestination destination;

    public HttpTransport(TransportDestination destination) {
        this.destination = destination;
    }

    /** Posts the request, its parts beside its body bytes, to destination/backendName. */
    public final void send(String backendName, ModelRequest request) {
        // LinkedHashMap keeps the parts in insertion order, headers first and metadata last. For
        // example, destination name "logs" and backend "vision" post to "logs/vision".
        Map<String, Object> parts = new LinkedHashMap<>();
        parts.put("headers", request.headers);
        parts.put("appInfo", request.appInfo);
        parts.put("userInfo", request.userInfo);
        parts.put("sdk", request.sdk);
        parts.put("metadata", request.metadata);
        TelemetryEndpoint.INSTANCE.send(this.destination.name + "/" + backendName, parts, request.body.bytes);
    }
}

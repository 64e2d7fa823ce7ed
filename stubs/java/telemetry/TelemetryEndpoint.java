// Stand-in for the remote telemetry endpoint that the detector's usage logs (and the transport hub)
// post to: no such service is reachable here. It records every request it is sent (its destination,
// the parts sent beside the body, and the body) and answers with a JSON body holding
// nextRequestWaitMillis, as LogResponse parses it: the time left until the endpoint's rate window
// (minIntervalMillis since the last accepted request) reopens.
package telemetry;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TelemetryEndpoint {
    public static final TelemetryEndpoint INSTANCE = new TelemetryEndpoint();

    /** One request as received. */
    public static final class Request {
        public final String destination;
        public final Map<String, Object> parts;
        public final byte[] body;

        Request(String destination, Map<String, Object> parts, byte[] body) {
            this.destination = destination;
            this.parts = parts;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final List<Request> requests = new ArrayList<>();
    private long lastAcceptedMillis = Long.MIN_VALUE;
    private final long minIntervalMillis = 1000L;

    /** Records the request and returns the response body. */
    public String send(String destination, byte[] body) {
        return send(destination, Map.of(), body);
    }

    /** Records the request with the parts sent beside its body and returns the response body. */
    public synchronized String send(String destination, Map<String, Object> parts, byte[] body) {
        long now = System.currentTimeMillis();
        requests.add(new Request(destination, parts, body.clone()));
        long wait = lastAcceptedMillis == Long.MIN_VALUE ? 0L : Math.max(0L, lastAcceptedMillis + minIntervalMillis - now);
        if (wait == 0L)
            lastAcceptedMillis = now;
        return "{\"nextRequestWaitMillis\":\"" + (wait == 0L ? minIntervalMillis : wait) + "\"}";
    }

    public synchronized List<Request> received() {
        return new ArrayList<>(requests);
    }

    public synchronized void clear() {
        requests.clear();
        lastAcceptedMillis = Long.MIN_VALUE;
    }
}

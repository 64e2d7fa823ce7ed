package unnamed;

import telemetry.TelemetryEndpoint;

/** Sends encoded payloads to one destination of the telemetry endpoint and returns its reply. */
public final class HttpTransport {
    public final TransportDestination destination;

    public HttpTransport(TransportDestination destination) {
        this.destination = destination;
    }

    /** Posts body to destination/backendName; the reply is the JSON body that LogResponse reads. */
    public final String send(String backendName, byte[] body) {
        return TelemetryEndpoint.INSTANCE.send(this.destination.name + "/" + backendName, body);
    }
}

package unnamed;

import telemetry.TelemetryEndpoint;

/** Sends encoded payloads to one destination of the telemetry endpoint. */
public final class HttpTransport {
    public final TransportDestination destination;

    public HttpTransport(TransportDestination destination) {
        this.destination = destination;
    }

    /** Posts body to destination/backendName. */
    public final void send(String backendName, byte[] body) {
        TelemetryEndpoint.INSTANCE.send(this.destination.name + "/" + backendName, body);
    }
}

/*
 * Pairs serialized request bytes with the transport that sends them; both are fixed at
 * construction.
 */
package unnamed;

/** Serialized bytes and the transport that carries them. */
public final class PayloadBody {
    public final HttpTransport service;
    public final byte[] bytes;

    public PayloadBody(HttpTransport service, byte[] bytes) {
        this.service = service;
        this.bytes = bytes;
    }
}

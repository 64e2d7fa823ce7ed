/*
 * Names a telemetry destination. DEFAULT is built from a fixed name, and SUPPORTED_ENCODINGS holds
 * the payload encodings "proto" and "json".
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Where the telemetry transports send, by name. */
public final class TransportDestination {
    /**
     * The set is wrapped unmodifiable, so adding to it throws UnsupportedOperationException; it
     * has no order, and membership depends on PayloadEncoding's equality.
     */
    public static final Set<PayloadEncoding> SUPPORTED_ENCODINGS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new PayloadEncoding("proto"), new PayloadEncoding("json"))));
    public static final TransportDestination DEFAULT = new TransportDestination("cct");

    public final String name;

    public TransportDestination(String name) {
        this.name = name;
    }
}

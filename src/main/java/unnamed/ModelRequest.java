/*
 * Holds in final fields everything one outgoing request carries: headers, app and user info, the
 * SDK string, the body with its transport, and metadata.
 */
package unnamed;

import java.util.Map;

/** A request ready to send. */
public final class ModelRequest {
    public final Map headers;
    public final Object appInfo;
    public final Object userInfo;
    public final String sdk;
    public final PayloadBody body;
    public final Object metadata;

    public ModelRequest(Map headers, Object appInfo, Object userInfo, String sdk, PayloadBody body, Object metadata) {
        this.headers = headers;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
        this.sdk = sdk;
        this.body = body;
        this.metadata = metadata;
    }
}

/*
 * Mutable holder whose public fields are set directly before build.
 */
package unnamed;

import java.util.Map;

/** Collects the parts of a ModelRequest. */
public final class RequestBuilder {
    public Map headers;
    public Object appInfo;
    public Object userInfo;
    public String sdk;
    public PayloadBody body;
    public Object metadata;

    public final ModelRequest build() {
        // Passes every field as it stands; any field never set goes in as null.
        return new ModelRequest(this.headers, this.appInfo, this.userInfo, this.sdk, this.body, this.metadata);
    }
}

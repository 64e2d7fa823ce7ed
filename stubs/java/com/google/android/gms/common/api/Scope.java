// Stand-in for com.google.android.gms.common.api.Scope from Google Play services (not served by
// Maven Central): an OAuth scope, its version code and its URI.
package com.google.android.gms.common.api;

/**
 * No equality by URI here, unlike Play services' Scope.
 */
public final class Scope {
    public final int versionCode;
    public final String uri;

    public Scope(int versionCode, String uri) {
        this.versionCode = versionCode;
        this.uri = uri;
    }
}

// Stand-in for androidx.window.sidecar.SidecarInterface, the window sidecar a device maker ships
// (not served by Maven Central). The project only passes it on, so it has no members here.
package androidx.window.sidecar;

public interface SidecarInterface {
}

/*
 * A delayed check tied to one open attempt. It does nothing once that attempt is stale or a device
 * is already present.
 */
package unnamed;

/**
 * Posted 600 ms after openCamera: while its open attempt is still the current one and no device
 * has been connected meanwhile, it looks for a camera and reports when there is none.
 */
public final class OpenRetry implements Runnable {
    public final int generation;
    public final UvcCameraController controller;

    public OpenRetry(int generation, UvcCameraController controller) {
        this.generation = generation;
        this.controller = controller;
    }

    @Override
    public final void run() {
        UvcCameraController controller = this.controller;
        // The generation captured at construction must still equal openCounter. A mismatch, or a
        // device already set, ends the retry.
        if (this.generation != controller.openCounter || controller.device != null) {
            return;
        }
        controller.requestPermission(true);
    }
}

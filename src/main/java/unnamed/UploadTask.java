/*
 * A Runnable that sends one ModelRequest: run passes the backend's name and the whole request to
 * the service held by the request's body.
 */
package unnamed;

/** Sends one request to its backend. */
public final class UploadTask implements Runnable {
    public final TaskRunner runner;
    public final BackendInfo backend;
    public final ModelRequest request;

    public UploadTask(TaskRunner runner, BackendInfo backend, ModelRequest request) {
        this.runner = runner;
        this.backend = backend;
        this.request = request;
    }

    @Override
    public final void run() {
        // Any exception from send propagates out of run to whatever executes this task.
        this.request.body.service.send(this.backend.name, this.request);
    }
}

package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/** Sends one request to its backend and hands the endpoint's answer to the runner. */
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
        PayloadBody body = this.request.body;
        String reply = body.service.send(this.backend.name, body.bytes);
        try {
            this.runner.lastResponse = LogResponse.parse(new BufferedReader(new StringReader(reply)));
        } catch (IOException e) {
            Log.w("MlModelUploader", "Unreadable upload reply: " + e);
        }
    }
}

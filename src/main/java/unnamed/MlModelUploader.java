/*
 * Builds and schedules an upload of an ML payload. enqueueUpload pairs the configured backend name
 * and bytes with the request's options. It wraps the serialized payload in a request tagged
 * FIREBASE_ML_SDK, with app and user info taken from the registry's providers. An UploadTask
 * carrying both is then handed to the registry's executor. If the backend name is null, nothing is
 * built or scheduled and Checks.fail is called instead.
 */
package unnamed;

import java.util.HashMap;

public final class MlModelUploader {

    public final BackendInfo backendInfo;

    public final HttpTransport httpClient;

    public final Serializer serializer;

    public final ServiceRegistry services;

    public MlModelUploader(BackendInfo backendInfo, HttpTransport httpClient,
            Serializer serializer, ServiceRegistry services) {
        this.backendInfo = backendInfo;
        this.httpClient = httpClient;
        this.serializer = serializer;
        this.services = services;
    }

    public final void enqueueUpload(UploadRequest request) {
        ServiceRegistry registry = this.services;
        TaskRunner executor = registry.taskRunner;

        UploadOptions options = request.options;

        BackendInfo source = this.backendInfo;
        String apiKey = source.name;
        UploadTask transport;
        // The name is checked before anything else, so a null name leads to no serialization and
        // no provider calls.
        if (apiKey != null) {
            BackendInfo merged = new BackendInfo(apiKey, source.bytes, options);
            RequestBuilder endpoint = new RequestBuilder();
            endpoint.headers = new HashMap<>();
            endpoint.appInfo = registry.appInfoProvider.get();
            endpoint.userInfo = registry.userInfoProvider.get();
            endpoint.sdk = "FIREBASE_ML_SDK";
            Object body = request.payload;
            // The serializer's result is cast to byte[]; any other result type throws
            // ClassCastException.
            byte[] bytes = (byte[]) this.serializer.apply(body);
            HttpTransport service = this.httpClient;
            endpoint.body = new PayloadBody(service, bytes);
            endpoint.metadata = null;
            ModelRequest payload = endpoint.build();
            transport = new UploadTask(executor, merged, payload);
            // The task is only handed to the runner's executor; whether it runs inline or later
            // depends on that executor.
            executor.executor.execute(transport);
        } else {
            Checks.fail("Null backendName");
        }
    }
}

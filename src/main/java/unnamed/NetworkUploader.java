/*
 * Network helper for a service host. It reports whether a connected network is active and sends a
 * measurement batch to the URL of a parsed request. Both public methods first require the
 * component to be initialized, and uploads also call verifyThread. An upload serializes the batch
 * and hands it, with the URL, headers and error reporter, to the host's network executor as a
 * separate task. A URL that can't be parsed is logged, and the batch is not sent.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploader extends BaseInitializable {
    public final byte mode;

    public NetworkUploader(ClockProvider clockProvider, byte mode) {
        super(clockProvider);
        this.mode = mode;
    }

    @Override
    public final void onInitialize() {
        switch (this.mode) {
        }
    }

    private final void releaseResources() {
    }

    private final void prepareResources() {
    }

    public boolean isNetworkAvailable() {
        boolean z;
        checkInitialized();
        // The host is cast to ServiceContainer to reach its context; a missing connectivity
        // service counts as no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) ((ServiceContainer) this.host).context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        // A network that exists but is not connected also yields false.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    public void uploadBatch(String appId, ParsedRequest uri, UploadBatch measurementBatch, ErrorReporter errorReporter) {
        String str = uri.name;
        ServiceContainer serviceContainer = (ServiceContainer) this.host;
        verifyThread();
        checkInitialized();
        try {
            // Parsing happens in two steps. The URI constructor throws URISyntaxException on bad
            // syntax. toURL throws IllegalArgumentException for a relative URI and
            // MalformedURLException for an unknown scheme. Each case is caught below with the same
            // warning.
            URL url = new URI(str).toURL();
            service.verifyReady();
            // The batch is serialized before submission, so the task carries bytes rather than the
            // batch object.
            byte[] payload = measurementBatch.toByteArray();
            NetworkExecutor networkExecutor = serviceContainer.networkExecutor;
            ServiceContainer.requireInitialized(networkExecutor);
            Map map = uri.headers;
            // Missing headers become an empty map, so the task is always given a map.
            if (map == null) {
                map = Collections.EMPTY_MAP;
            }
            // The upload runs in the submitted task; this method returns once the task is
            // submitted.
            networkExecutor.submit(new UploadTask(this, appId, url, payload, map, errorReporter));
        } catch (IllegalArgumentException e) {
            // The warning carries the formatted app id and the raw URL string.
            LoggerHolder loggerHolder = serviceContainer.logger;
            ServiceContainer.requireInitialized(loggerHolder);
            loggerHolder.warning.log("Failed to parse URL. Not uploading MeasurementBatch. appId", LoggerHolder.formatAppId(appId), str);
        } catch (MalformedURLException e2) {
            LoggerHolder loggerHolder2 = serviceContainer.logger;
            ServiceContainer.requireInitialized(loggerHolder2);
            loggerHolder2.warning.log("Failed to parse URL. Not uploading MeasurementBatch. appId", LoggerHolder.formatAppId(appId), str);
        } catch (URISyntaxException e3) {
            LoggerHolder loggerHolder3 = serviceContainer.logger;
            ServiceContainer.requireInitialized(loggerHolder3);
            loggerHolder3.warning.log("Failed to parse URL. Not uploading MeasurementBatch. appId", LoggerHolder.formatAppId(appId), str);
        }
    }
}

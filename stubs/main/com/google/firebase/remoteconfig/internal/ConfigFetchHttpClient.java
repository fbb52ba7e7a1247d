/* Stand-in for Firebase Remote Config's fetch client (firebase-config), which no registry serves: there is no backend to reach, so every fetch fails and the defaults stay in force. */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

public class ConfigFetchHttpClient {
    public HttpURLConnection createHttpURLConnection() throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("The client had an error while calling the backend!");
    }

    /** The answer's type is the caller's fetch response; none is ever produced here. */
    public <T> T fetch(HttpURLConnection connection, String installationId, String installationAuthToken,
                       Map<?, ?> analyticsUserProperties, String lastFetchETag, Map<?, ?> customHeaders,
                       Long firstOpenTime, Date currentTime, Map<?, ?> customSignals) throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("The client had an error while calling the backend!");
    }
}

/*
 * Copies request parameters at construction. Sets are wrapped in read-only views of the source
 * sets, so changes to those sources still show through. The list and both bundles are kept as the
 * same references. timestamp is the only field that can change afterwards and starts at 0.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class RequestConfig {
    public long timestamp = 0L;
    public final String contentUrl;
    public final ArrayList keywords;
    public final Set testDevices;
    public final int version;
    public final String requestAgent;
    public final Bundle extrasBundle;
    public final Bundle extras;
    public final Set categories;
    public final String requestId;
    public final Set neighbors;
    public final boolean debugMode;
    public RequestConfig(final RequestParams requestParams) {
        this.contentUrl = requestParams.label;
        this.keywords = requestParams.history;
        this.testDevices = Collections.unmodifiableSet(requestParams.testDevices);
        this.extras = requestParams.extras;
        Collections.unmodifiableMap(requestParams.customTargets);
        this.requestAgent = requestParams.url;
        this.requestId = requestParams.token;
        this.version = requestParams.mode;
        this.categories = Collections.unmodifiableSet(requestParams.excludedIds);
        this.extrasBundle = requestParams.vendorExtras;
        this.neighbors = Collections.unmodifiableSet(requestParams.blockedIds);
        this.debugMode = requestParams.enabled;
    }
}

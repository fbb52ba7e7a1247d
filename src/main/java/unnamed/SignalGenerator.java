package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates the ad request signals: whether signals were asked for, the request counter and the
 * device description added to the extras, and the URL lists whose matches get the signal query
 * parameter when pinged.
 */
public final class SignalGenerator {
    /** The app version the device description names. */
    public static final class VersionInfo {
        public final String name;

        public VersionInfo(String name) {
            this.name = name;
        }
    }

    /** Where the traces of every signal request go. */
    public static final TraceSink TRACES = new TraceSink();

    public final Context context;
    public final VersionInfo versionInfo;
    public final AtomicBoolean signalsRequested = new AtomicBoolean();
    public final AtomicInteger requestCounter = new AtomicInteger();
    public final AtomicInteger matchCount = new AtomicInteger();
    public boolean addRequestCount;
    public boolean addDeviceInfo;
    public String infoKey;
    public String countKey;
    public String deviceInfo;
    public String signal;
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public ArrayList primaryDomains = new ArrayList();
    public ArrayList primaryPaths = new ArrayList();
    public ArrayList secondaryDomains = new ArrayList();
    public ArrayList secondaryPaths = new ArrayList();
    public Object urlPinger;

    public SignalGenerator(Context context, VersionInfo versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }

    /** The reporter of one signal request's traces; null without a request. */
    public static LoadReporter reporterFor(Deferred future, RequestInfo request) {
        return request == null ? null : new LoadReporter(TRACES);
    }

    /** Whether uri's host ends with one of domains and its path contains one of paths. */
    public static boolean isMatch(Uri uri, List domains, List paths) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        boolean hostMatches = false;
        for (Object domain : domains) {
            if (host.endsWith((String) domain)) {
                hostMatches = true;
                break;
            }
        }
        if (!hostMatches) {
            return false;
        }
        for (Object part : paths) {
            if (path.contains((String) part)) {
                return true;
            }
        }
        return false;
    }

    /** uri with the query parameter name=value added (an existing one is kept as it is). */
    public static Uri withQueryParam(Uri uri, String name, String value) {
        if (uri.getQueryParameter(name) != null) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }
}

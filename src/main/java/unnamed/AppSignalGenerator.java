/*
 * Gathers app signals into one JSON object: version code and name, package name, the configured
 * experiment IDs found on the allowed list, and a script from the HeaderSource. initialize does
 * this once per instance and, when a flag allows and the WebView supports it, injects a configured
 * script that embeds the signals at document start for all origins. getSignals triggers
 * initialization without a WebView, so then only collection runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

final public class AppSignalGenerator {
    public final JSONObject json;
    /**
     * Set before collection starts, so the work runs at most once; a concurrent second caller
     * returns without waiting for it.
     */
    public final AtomicBoolean initialized;
    public final Context context;
    public final ApplicationInfo appInfo;
    public final ArrayList allowedIds;
    public final HeaderSource source;

    public AppSignalGenerator(Context context, ArrayList list, HeaderSource source) {
        this.json = new JSONObject();
        this.initialized = new AtomicBoolean(false);
        this.context = context;
        this.appInfo = context.getApplicationInfo();
        this.allowedIds = list;
        this.source = source;
    }

    /** Collects the signals once, each Base64-encoded, and may inject them as a document-start script. */
    public final void initialize(WebView webView) {
        if (!this.initialized.getAndSet(true)) {
            PackageInfo packageInfo = null;
            // A failed package lookup only drops vc and vnm.
            if (this.appInfo != null) {
                try {
                    packageInfo = PackageLookup.of(this.context).getPackageInfo(0, this.appInfo.packageName);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            JSONObject jsonObject = this.json;
            try {
                if (packageInfo != null) {
                    jsonObject.put("vc", packageInfo.versionCode);
                    jsonObject.put("vnm", packageInfo.versionName);
                }
                if (this.appInfo != null) {
                    jsonObject.put("pn", this.appInfo.packageName);
                }
                ArrayList allowedIds = this.allowedIds;
                ArrayList<String> filteredIds = new ArrayList<>();
                FlagKey list = FlagKeys.EXPERIMENT_IDS;
                ConfigHolder instanceHolder = ConfigHolder.instance;
                // The flag holds a comma-separated list; limit -1 keeps empty entries. Example:
                // "a,b,,c" with allowed [b, c] gives [b, c].
                for (String id : ((String) instanceHolder.flags.get(list)).split(",", -1)) {
                    if (allowedIds.contains(id)) {
                        filteredIds.add(id);
                    }
                }
                jsonObject.put("eid", filteredIds);
                jsonObject.put("js", this.source.javascript);
                Iterator<String> keys = jsonObject.keys();
                // Every collected value is replaced by the Base64 of its string's bytes in the
                // default charset, encoded with flag 2.
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        jsonObject.put(key, Base64.encodeToString(value.toString().getBytes(), 2));
                    }
                }
            } catch (JSONException e) {
                // A JSON error leaves the object partly filled; injection below still runs.
                AppServices.instance.errors.report("PawAppSignalGenerator.initialize", e);
            }
            if ((Boolean) ScriptInjectionFlags.ENABLED.get()) {
                // getSignals passes null, so that path never injects.
                if (!WebViewFeatures.isFeatureSupported("DOCUMENT_START_SCRIPT") || webView == null) {
                    return;
                }
                Locale locale = Locale.getDefault();
                FlagKey key_flag = FlagKeys.DOCUMENT_START_SCRIPT;
                ConfigHolder instance = ConfigHolder.instance;
                // getSignals returns the same object at once, since the initialized flag is
                // already set.
                String script = String.format(locale, (String) instance.flags.get(key_flag), getSignals());
                int serialVersion = ImmutableHashSet.SERIAL_VERSION;
                // "*" lets the script run on every origin.
                FrozenCollection collectionView = new TaggedCollectionView("*");
                // A second capability check; here failure throws instead of returning.
                if (!WebViewFeatures.DOCUMENT_START_SCRIPT.isSupportedByWebView()) {
                    throw WebViewFeatures.unsupportedOperation();
                }
                ProviderHolder holder = WebViewSupport.providerFor(webView);
                String[] origins = (String[]) collectionView.toArray(new String[0]);
                ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface) IntentFactory.castTo(ScriptHandlerBoundaryInterface.class,
                        ((WebViewProviderBoundaryInterface) holder.provider).addDocumentStartJavaScript(script, origins));
            }
        }
    }

    public final JSONObject getSignals() {
        if (!this.initialized.get()) {
            initialize(null);
        }
        return this.json;
    }
}

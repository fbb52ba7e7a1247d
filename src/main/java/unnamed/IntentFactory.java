/*
 * Helpers around intents, remote values and analytics events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * Opens the device's app of the given category (null: the music app).
     */
    public static Intent createIntent(Context context, String category) {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, category != null ? category : Intent.CATEGORY_APP_MUSIC)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The remote config value of key, or defaultValue while the key has no positive value.
     */
    public static long getLong(long defaultValue, String key) {
        long value = FirebaseRemoteConfig.getInstance().getLong(key);
        return value > 0 ? value : defaultValue;
    }

    /**
     * Logs an analytics event; the tool that led to it, when known, goes along as "feature".
     */
    public static void logEvent(Context context, String name, ToolType tool) {
        Bundle params = new Bundle();
        if (tool != null) {
            params.putString("feature", tool.name());
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    /** The remote limit of key, or defaultValue while the key has no positive value. */
    public static long remoteLimit(long defaultValue, String key) {
        return getLong(defaultValue, key);
    }

    /** Logs an analytics event for a host that is a Context; other hosts log nothing. */
    public static void report(Object host, String name, ToolType tool) {
        if (host instanceof Context) {
            logEvent((Context) host, name, tool);
        }
    }

    /** Rethrows the cause when a step's result is a failure; other results pass. */
    public static void throwOnFailure(Object result) {
        if (result instanceof FailureResult) {
            IntentFactory.<RuntimeException>sneakyThrow(((FailureResult) result).cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the visibility of a view that may be missing from the layout. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** An intent of action for the app of packageName, with the map's entries as string extras. */
    public static android.content.Intent buildIntent(String action, String packageName, java.util.HashMap extras) {
        android.content.Intent intent = new android.content.Intent(action);
        intent.setPackage(packageName);
        if (extras != null) {
            for (Object entry : extras.entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) entry;
                intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return intent;
    }

    /** The device's downloadable emoji font config, or null when no font provider is installed. */
    public static FontProviderHandle createFontProvider(android.content.Context context) {
        androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new FontProviderHandle(config);
    }
}

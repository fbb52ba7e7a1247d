package unnamed;

/** Shared view constants. */
public final class ViewAccessibility {
    /** Short-side sizes the export screen offers below the canvas size, largest first. */
    public static final int[] SIZE_STEPS = {2160, 1440, 1080, 720, 480, 360};

    /** Installs a view's accessibility delegate (the editor views' hover and key handlers). */
    public static void setDelegate(android.view.View view, android.view.View.AccessibilityDelegate delegate) {
        view.setAccessibilityDelegate(delegate);
    }

    /** Whether the pro features are bought (the premium flag key_ip). */
    public static boolean isUnlocked(android.content.Context context) {
        return ExecutorHub.getPreferences(context).getBoolean("key_ip", false);
    }

    /**
     * True when the pro features are bought; otherwise opens the purchase screen for the tool
     * (ActivityBilling reads it from "pro_feature") and returns false.
     */
    public static boolean checkUnlocked(androidx.fragment.app.FragmentActivity activity, ToolType tool) {
        if (isUnlocked(activity)) {
            return true;
        }
        activity.startActivity(new android.content.Intent(activity,
                mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling.class).putExtra("pro_feature", tool.name()));
        return false;
    }

    /** The id and generation that name the spec's work. */
    public static WorkKey keyOf(RescheduleTask spec) {
        return new WorkKey(spec.id, spec.generation);
    }
}

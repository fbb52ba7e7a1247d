package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** View helpers: accessibility delegates, tooltips, and per-view maps the views keep. */
public final class ViewSupport {
    /** Per-view values kept without holding the views alive. */
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap propertyAnimators = new WeakHashMap();

    private ViewSupport() {
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}

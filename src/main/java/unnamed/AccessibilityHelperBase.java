package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Base of the accessibility node providers that describe an owner view's virtual children. */
public class AccessibilityHelperBase extends AccessibilityNodeProvider {
    public final Object owner;

    public AccessibilityHelperBase(Object owner) {
        this.owner = owner;
    }

    /** True when an accessibility service with touch exploration (a screen reader) is on. */
    public static boolean isEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** A coroutine scope whose work runs on dispatcher. */
    public static CoroutineScope scopeOf(CoroutineDispatcher dispatcher) {
        return CoroutineScopeKt.CoroutineScope(dispatcher);
    }
}

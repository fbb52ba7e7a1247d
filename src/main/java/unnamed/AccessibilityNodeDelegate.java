/*
 * Accessibility helper built on an EditorBridge that passes the bridge to its base class and adds
 * nothing when extra data is requested for node info.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeDelegate extends AccessibilityHelperBase {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
    }

    public AccessibilityNodeDelegate(EditorBridge editorBridge) {
        super(editorBridge);
    }
}

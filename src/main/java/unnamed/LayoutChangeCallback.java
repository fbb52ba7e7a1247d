package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/**
 * Layout listeners of the editor's bottom sheets, by kind: 2 tells the timeline host how far the
 * sheet's view reaches up from the window bottom (BaseAudioSheetFragment), 3 gives an ellipsized
 * sheet title its full text as a tooltip.
 */
public final class LayoutChangeCallback implements View.OnLayoutChangeListener {
    public final Object target;
    public final byte kind;

    public LayoutChangeCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 3) {
            TextView title = (TextView) target;
            Layout layout = title.getLayout();
            boolean ellipsized = layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
            TooltipCompat.setTooltipText(title, ellipsized ? title.getText() : null);
            return;
        }
        BaseAudioSheetFragment sheet = (BaseAudioSheetFragment) target;
        if (top == oldTop && bottom == oldBottom) {
            return;
        }
        if (sheet.getActivity() instanceof TimelineHost host && sheet.getTag() != null && v.getRootView() != null) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int covered = Math.max(0, v.getRootView().getHeight() - location[1]);
            ((AudioTimelineEditorActivity) host).onSheetStateChanged(covered, sheet.getTag(), sheet.getArgId());
        }
    }
}

package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch of a trim sheet button that has no long press (kind 1: the edge button): a key tick when
 * the finger goes down; the click itself is handled by the button's click listener.
 */
public final class PressFeedbackListener implements View.OnTouchListener {
    public final TimelineEditor editor;
    public final byte kind;

    public PressFeedbackListener(TimelineEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return false;
    }
}

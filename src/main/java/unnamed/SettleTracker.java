package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Settles a bottom sheet to targetState: while dragHelper is still settling, the step is posted
 * again on the sheet (RunnableTask2 kind 4).
 */
public final class SettleTracker {
    public final View view;
    public final Object behavior;
    public final ViewDragHelper dragHelper;
    public int targetState;
    public boolean settlePosted;
    private final RunnableTask2 step = new RunnableTask2(this, (byte) 4);

    public SettleTracker(View view, Object behavior, ViewDragHelper dragHelper) {
        this.view = view;
        this.behavior = behavior;
        this.dragHelper = dragHelper;
    }

    public void settleTo(int state) {
        targetState = state;
        if (!settlePosted) {
            view.postOnAnimation(step);
            settlePosted = true;
        }
    }
}

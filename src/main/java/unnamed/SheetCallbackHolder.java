package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Keeps a side sheet settling: while its drag helper is still settling the step is posted again
 * on the next frame; then the sheet is put into targetState.
 */
public final class SheetCallbackHolder {
    public final Object behavior;
    public final View view;
    public final ViewDragHelper dragHelper;
    public boolean settlePosted;
    public int targetState;

    public SheetCallbackHolder(Object behavior, View view, ViewDragHelper dragHelper) {
        this.behavior = behavior;
        this.view = view;
        this.dragHelper = dragHelper;
    }

    /** Moves the settle one frame on and posts the next step (TaskRunnable2 kind 4) once. */
    public void continueSettling(int state) {
        targetState = state;
        if (dragHelper != null && dragHelper.continueSettling(true) && !settlePosted) {
            settlePosted = true;
            view.postOnAnimation(new TaskRunnable2(this, (byte) 4));
        }
    }
}

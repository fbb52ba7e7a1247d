package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding a nudge button of the trim sheet repeats its step (TaskRunnable6 kind 1) after the
 * long-press delay; on release the repeat stops, the end action runs, and the click that follows
 * a repeat is skipped (the count goes negative).
 */
public final class RepeatTouchListener implements View.OnTouchListener {
    public final TimelineEditor editor;
    public final int[] repeatCount;
    public final Runnable[] repeater;
    public final Runnable onEnd;

    public RepeatTouchListener(TimelineEditor editor, int[] repeatCount, Runnable[] repeater, Runnable onEnd) {
        this.editor = editor;
        this.repeatCount = repeatCount;
        this.repeater = repeater;
        this.onEnd = onEnd;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                repeatCount[0] = 0;
                editor.handler.postDelayed(repeater[0], android.view.ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editor.handler.removeCallbacks(repeater[0]);
                if (repeatCount[0] > 0) {
                    repeatCount[0] = -1;
                    onEnd.run();
                }
                break;
            default:
                break;
        }
        return false;
    }
}

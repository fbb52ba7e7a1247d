/*
 * After each layout of a view, positions a small square drawable from the activity, sizing it in
 * dp scaled by the screen density.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class ThumbLayoutListener
        implements View.OnLayoutChangeListener {
    public final AudioTimelineEditorActivity activity;
    public final GradientDrawable drawable;

    public ThumbLayoutListener(AudioTimelineEditorActivity activity, GradientDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float density = activity.getResources().getDisplayMetrics().density;
        int knobSize = Math.round(9.0f * density);
        int dotWidth = Math.round(24.0f * density);
        int w = right - left;
        // Centre x is half the view width plus half of 24 dp; e.g. density 2 and width 200 give a
        // knob of 18 and a dot of 48, so cx is 100 + 24 = 124.
        int cx = (w / 2) + dotWidth / 2;
        int p = v.getPaddingTop();
        // Centre y sits 2 dp below the top padding; with padding 10 at density 2 it is 14, so the
        // bounds become 115..133 across and 5..23 down.
        int cy = p + Math.round(2.0f * density);
        int rw = knobSize / 2;
        drawable.setBounds(cx - rw, cy - rw, cx + rw, cy + rw);
    }
}

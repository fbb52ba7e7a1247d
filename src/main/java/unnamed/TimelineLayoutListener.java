/*
 * Before each draw while it is registered, this listener asks the timeline editor activity to
 * refresh its timeline.
 */
package unnamed;

import android.view.ViewTreeObserver;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class TimelineLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final AudioTimelineEditorActivity activity;

    public TimelineLayoutListener(AudioTimelineEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        String[] permissions = AudioTimelineEditorActivity.PERMISSIONS;
        activity.refreshTimeline();
        // Returning true lets the current frame draw after the refresh.
        return true;
    }
}

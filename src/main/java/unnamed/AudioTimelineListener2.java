/*
 * Clears a message bar's ties to the editor activity when that bar is recycled. The activity's
 * current bar is dropped if it is this bar, and for positions 0 and 2 the view model's action
 * message is cleared.
 */
package unnamed;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class AudioTimelineListener2 extends MessageBarCallback {
    public final AudioTimelineEditorActivity activity;
    public final ExportError state;

    public AudioTimelineListener2(AudioTimelineEditorActivity activity, ExportError state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void onViewRecycled(Item holder, int position) {
        MessageBar messageBar = (MessageBar) holder;
        if (this.activity.currentMessageBar == messageBar) {
            this.activity.currentMessageBar = null;
        }
        if (position == 2 || position == 0) {
            SelectionState selectionState = this.activity.viewModel.actionMessage;
            // The action message is cleared only while it still holds this listener's state, so a
            // newer state set after this bar is kept.
            if (this.state == selectionState.getValue()) {
                selectionState.setValue(null);
            }
        }
    }
}

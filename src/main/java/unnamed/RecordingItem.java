/*
 * Callback that receives a project count. It decides whether the editor activity opens the project
 * described by the intent or shows the upgrade dialog for projects.
 */
package unnamed;

import android.content.Intent;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.function.IntConsumer;

public final class RecordingItem implements IntConsumer {
    public final AudioTimelineEditorActivity activity;
    public final Intent intent;

    public RecordingItem(AudioTimelineEditorActivity audioTimelineEditorActivity, Intent intent) {
        this.activity = audioTimelineEditorActivity;
        this.intent = intent;
    }

    @Override
    public final void accept(int count) {
        AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
        // The count is ignored when the activity is finishing or destroyed, or when its draft
        // state is anything but EMPTY.
        if (audioTimelineEditorActivity.isFinishing() || audioTimelineEditorActivity.isDestroyed() || audioTimelineEditorActivity.viewModel.draftState.getValue() != LoadState.EMPTY) {
            return;
        }
        ProState.refresh();
        // Opening is allowed when the "key_ip" preference is set, or when the count is below the
        // "free_max_projects" value read with 10 passed in. With a limit of 10, for example, a
        // count of 9 opens the project and a count of 10 shows the dialog.
        if (ExecutorHub.preferences(audioTimelineEditorActivity).getBoolean("key_ip", false) || count < (int) IntentFactory.getLong(10L, "free_max_projects")) {
            audioTimelineEditorActivity.openProject(this.intent);
        } else {
            UpgradeDialog.showFor(audioTimelineEditorActivity.fragmentHost(), ToolType.PROJECTS);
        }
    }
}

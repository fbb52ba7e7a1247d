package unnamed;

import android.view.View;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/** The multitrack editor's retry action (kind 8): loads the draft or the files it was opened with again. */
public final class EditorClickAction implements View.OnClickListener {
    public final AudioTimelineEditorActivity activity;
    public final byte kind;

    public EditorClickAction(AudioTimelineEditorActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String draft = activity.getIntent().getStringExtra("audioeditor.draft");
        if (draft != null) {
            activity.viewModel.loadDraft(draft);
        } else {
            activity.openProject(activity.getIntent());
        }
    }
}

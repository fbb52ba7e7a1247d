package unnamed;

import android.view.View;

import java.util.Collections;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/**
 * A clip row of the track changes sheet, by kind: 0 its reset button resets the changes the row
 * lists (AssetAction kind 3), 1 the row selects the clip on the timeline.
 */
public final class TrackClickListener implements View.OnClickListener {
    public final ChooserFragment sheet;
    public final String clipId;
    public final byte kind;

    public TrackClickListener(ChooserFragment sheet, String clipId, byte kind) {
        this.sheet = sheet;
        this.clipId = clipId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AudioEditorViewModel viewModel = sheet.viewModel;
        if (viewModel == null) {
            return;
        }
        if (kind == 0) {
            viewModel.runCommand(sheet.getRetryMessageRes(), null, new AssetAction(clipId, (byte) 3));
            sheet.refreshView();
            return;
        }
        viewModel.selectClip(clipId);
        if (sheet.getActivity() instanceof AudioTimelineEditorActivity) {
            ((AudioTimelineEditorActivity) sheet.getActivity()).revealClips(Collections.singletonList(clipId));
        }
    }
}

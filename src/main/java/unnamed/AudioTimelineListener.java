/*
 * Routes events from the audio timeline editor back into its activity and view model. A fragment
 * result whose purpose is addFiles either launches the file picker or starts analysis of the
 * returned paths. A menu click rewrites the current time selection to cover one track or every
 * sub-layer, and a message bar appears only when the stored range differs afterwards. An observed
 * value is treated according to mode: it either moves the playhead or triggers a refresh of the
 * activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentResultListener;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles fragment results, selection menu clicks and observed values for the
 * audio timeline editor.
 */
public final class AudioTimelineListener
        implements ResultCallback8, PopupMenu.OnMenuItemClickListener, FragmentResultListener {

    public final AudioTimelineEditorActivity activity;
    /**
     * Selects how onResult reads its value: 0 treats it as a playhead time in microseconds, and
     * any other value treats it as a load result.
     */
    public final byte mode;

    public AudioTimelineListener(AudioTimelineEditorActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if ("addFiles".equals(result.getString("purpose"))) {
            if (result.getBoolean("browse")) {
                try {
                    // If no activity can handle the picker, the exception is swallowed and nothing
                    // else happens.
                    activity.pickFilesLauncher.launch(AudioTimelineEditorActivity.MIME_TYPES, null);
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            ArrayList < String > sources = result.getStringArrayList("paths");
            if (sources != null && !sources.isEmpty()) {
                AudioEditorViewModel viewModel = activity.viewModel;
                // Files are inserted into the activity's target track at the current playback
                // position when a draft is open, and at 0 otherwise.
                viewModel.startAnalysis(viewModel.activeDraft != null ? viewModel.playbackController.getPosition() : 0, activity.targetTrackId, sources);
            }
            return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean changed = false;
        // Item id 0 spreads the selection over every sub-layer of the draft; any other id keeps
        // only the primary track.
        boolean allTracks = item.getItemId() == 0;
        SelectionState selected = activity.viewModel.selectedRange;
        SelectionRange range = (SelectionRange) selected.getValue();
        String anchor = activity.viewModel.getSelectionPrimaryId();
        if (range != null && activity.viewModel.activeDraft != null && anchor != null) {
            ArrayList < String > ids = new ArrayList < > ();
            if (allTracks) {
                Iterator < EditorState > it = activity.viewModel.activeDraft.allSubLayers()
                        .iterator();
                while (it.hasNext()) {
                    ids.add((it.next()).sessionId);
                }
            } else {
                ids.add(anchor);
                activity.viewModel.setSelectedTrackName(anchor);
            }
            activity.viewModel.setSelectionRange(new SelectionRange(ids, range.startUs, range.endUs));
            // The range read before the update is compared with the value held now, and only a
            // difference leads to the message.
            if (!range.equals(selected.getValue())) {
                changed = true;
            }
        }
        if (changed) {
            SelectionRange now = (SelectionRange) activity.viewModel.selectedRange.getValue();
            AudioProject document = activity.viewModel.activeDraft;
            EditorState anchorLayer = null;
            if (document != null && now != null && now.ids.size() == 1) {
                anchorLayer = document.findSubLayer((String) now.ids.get(0));
            }
            // When exactly one track id is selected and found, the message names that layer's
            // group label; otherwise a generic string is used.
            String message = anchorLayer == null ?
                    activity.getString(2131886512) :
                    activity.getString(2131886513, AppPrefs.groupLabel(activity,
                        document,
                        anchorLayer));
            MessageBar.make(activity.findViewById(2131296438),
                            message,
                            -1)
                    .show();
        }
        return true;
    }

    @Override
    public void onResult(Object obj) {
        Object object = obj;
        switch (this.mode) {
		        case 0: {
		            final Long timeUs = (Long)object;

		            // While scrubbing, the timeline view is not moved, so incoming times don't
		            // fight the drag; showPlayhead still receives every time.
		            if (!activity.scrubbing) {
		            activity.timelineView.setPlayheadUs(timeUs);
                    }
		            	activity.showPlayhead(timeUs);
		            break;
		        }
            default : {
		            // The loaded value itself is not read; any result just triggers a refresh.
		            LoadResult chart = (LoadResult)object;
		            activity.refresh();
		            break;
		        }
		}
    }
}

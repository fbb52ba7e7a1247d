/*
 * Handles a tap on an audio row: in selection mode it toggles that row, and otherwise it opens the
 * audio in the cutter with its path and title.
 */
package audio.list;

import android.view.View;

import app.ads.MediaUtils;

public final class RowClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;

    public final int position;


    public RowClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        try {
            if (adapter.actionMode != null) {
                AudioAdapter.toggleSelection(adapter, position);
                // Only this row is rebound, which refreshes its selected state.
                adapter.notifyItemChanged(position);
            } else {
                //On item Click go to the Sound Edits
                String path = adapter.items.get(position).path;
                String title = adapter.items.get(position).getTitle();
                MediaUtils.openAudioEditor(adapter.context, path, title);
            }
        } catch (Exception e) {
            // A position outside items throws and is only printed.
            e.printStackTrace();
        }
    }
}

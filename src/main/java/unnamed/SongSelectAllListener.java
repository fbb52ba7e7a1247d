package unnamed;

import android.widget.CompoundButton;

/**
 * The song list's select-all checkbox: checking selects every song, unchecking clears the
 * selection, and the action bar title shows the new count.
 */
public final class SongSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DelegatingHandler handler;
    public final byte kind;

    public SongSelectAllListener(DelegatingHandler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SongListAdapter adapter = (SongListAdapter) handler.target;
        adapter.actionMode = isChecked;
        adapter.selectedPositions.clear();
        if (isChecked) {
            for (int i = 0, count = adapter.songs.size(); i < count; ++i) {
                adapter.selectedPositions.add(i);
            }
        }
        if (adapter.actionModeHandle != null) {
            adapter.actionModeHandle.setTitle(adapter.selectedPositions.size() + " " + adapter.context.getString(2131887499));
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * A long press on a song row starts the selection mode (the adapter's action mode) with that
 * song selected, or toggles it when the mode is already on.
 */
package unnamed;

import android.view.View;

public final class SongLongClickListener implements View.OnLongClickListener {
    public final SongListAdapter adapter;
    public final int position;
    public final byte kind;

    public SongLongClickListener(SongListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.actionModeHandle == null) {
            adapter.actionModeHandle = adapter.activity.startSupportActionMode(adapter.clickListener);
        }
        adapter.toggleSelection(position);
        adapter.notifyItemChanged(position);
        return true;
    }
}

/*
 * Clicks on a song row: kind 0 (the row's menu button) opens the song's menu, whose actions
 * MediaUtils.handleMenuAction carries out; kind 1 (the row) selects or unselects it while the
 * selection mode is on, and otherwise opens the song in the cutter.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

public final class SongClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;
    public final byte kind;

    public SongClickListener(SongListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MediaItem song = (MediaItem) adapter.songs.get(position);
        if (kind == 0) {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.getMenuInflater().inflate(R.menu.menu_song, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                MediaUtils.handleMenuAction(adapter.context, new long[]{song.id}, item.getItemId(), new ActionCallback2() {
                });
                return true;
            });
            popup.show();
            return;
        }
        if (adapter.actionModeHandle != null) {
            adapter.toggleSelection(position);
            adapter.notifyItemChanged(position);
            return;
        }
        // MediaItem keeps the song's title in artist (MediaLoaderTask fills it that way).
        MediaUtils.openAudioEditor(adapter.context, song.path, song.artist);
    }
}
